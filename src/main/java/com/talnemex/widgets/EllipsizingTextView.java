/*
 * Shows text cut to fit a line budget and ending in an ellipsis character. The uncut text is kept
 * in fullText. Changes that can alter the fit mark the view stale, and onDraw then runs ellipsize
 * before drawing. ellipsize measures candidate strings with StaticLayouts built like the view's
 * own layout and sets the cut string. settingText stops that internal setText from replacing
 * fullText. The budget is maxLinesCount, or, with unlimited lines, the number of lines that fit
 * the height.
 */
package com.talnemex.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.talnemex.baselib.app.BaseApplication;

import java.util.regex.Pattern;

public class EllipsizingTextView extends FontableTextView {

    /**
     * Matches a trailing run of periods, commas, ellipsis characters, semicolons, colons and
     * whitespace, which is removed before the ellipsis is added.
     */
    private static final Pattern DEFAULT_END_PUNCTUATION = Pattern.compile(
            "[\\.,\u2026;\\:\\s]*$", Pattern.DOTALL);

    private boolean ellipsizing;
    private int maxLinesCount;
    private float spacingMultiplier = 1;
    private float spacingAdd = 0;
    private Pattern endPunctuationPattern;
    private boolean stale;
    private String fullText;
    private boolean settingText;
    private boolean wrapContentHeight;

    public EllipsizingTextView(Context context) {
        this(context, null);
    }

    public EllipsizingTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EllipsizingTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    protected void init(final Context context, final AttributeSet attrs) {
        // Turns off platform ellipsizing; setEllipsize below ignores later requests, so this class
        // does all the cutting.
        super.setEllipsize(null);
        final TypedArray array = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.maxLines });
        // A missing maxLines attribute gives Integer.MAX_VALUE, which this class treats as
        // unlimited.
        setMaxLines(array.getInt(0, Integer.MAX_VALUE));
        array.recycle();

        setEndPunctuationPattern(DEFAULT_END_PUNCTUATION);
    }

    public void setEndPunctuationPattern(final Pattern pattern) {
        endPunctuationPattern = pattern;
    }

    @Override
    @SuppressLint("Override")
    public int getMaxLines() {
        return maxLinesCount;
    }

    @Override
    public void setMaxLines(final int maxLines) {
        // The superclass is updated even when the value is unchanged. Only a real change marks the
        // view stale, and it recuts at once if there is text.
        super.setMaxLines(maxLines);
        if (maxLinesCount == maxLines)
            return;
        maxLinesCount = maxLines;
        setStale(true);
        if (!TextUtils.isEmpty(fullText)) {
            ellipsize();
        }
    }

    public boolean hasUnlimitedLines() {
        return maxLinesCount == Integer.MAX_VALUE;
    }

    @Override
    public void setLineSpacing(final float add, final float multiplier) {
        // Stored so that buildLayout measures with the same spacing the view draws with.
        spacingAdd = add;
        spacingMultiplier = multiplier;
        super.setLineSpacing(add, multiplier);
    }

    @Override
    protected void onAttachedToWindow() {
        // Worked out on attach, because the chain of parents is only known then.
        wrapContentHeight = isWrapHeight();
        super.onAttachedToWindow();
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        // Text set by ellipsize arrives here with settingText true and must not overwrite the
        // uncut text.
        if (!settingText) {
            fullText = text.toString();
            setStale(true);
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only an unlimited budget depends on the view's size, so only then does a resize or a
        // padding change need a recut.
        if (hasUnlimitedLines()) {
            setStale(true);
        }
    }

    @Override
    public void setPadding(final int left, final int top, final int right, final int bottom) {
        super.setPadding(left, top, right, bottom);
        if (hasUnlimitedLines()) {
            setStale(true);
        }
    }

    @Override
    public void setEllipsize(final TextUtils.TruncateAt where) {
        // Ellipsize settings are not respected
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (stale) {
            ellipsize();
        }
        super.onDraw(canvas);
    }

    private void setStale(final boolean stale) {
        // With unlimited lines and a wrapping height the view grows to fit all the text, so it
        // never needs cutting.
        if (maxLinesCount == Integer.MAX_VALUE && wrapContentHeight) {
            this.stale = false;
        } else {
            this.stale = stale;
        }
    }

    // Walks up the parents while their height is wrap_content; lists and scroll views count as wrapping
    private boolean isWrapHeight() {
        boolean isWrapHeight;
        View view = this;
        do {
            final ViewParent parent = view.getParent();
            final ViewGroup.LayoutParams params = view.getLayoutParams();
            isWrapHeight = params != null && params.height == ViewGroup.LayoutParams.WRAP_CONTENT;
            if (parent != null && (parent instanceof AbsListView || parent instanceof ScrollView)) {
                return true;
            }
            if (parent == null || !(parent instanceof View)) {
                return isWrapHeight;
            }
            view = (View) parent;
        } while (isWrapHeight);
        return isWrapHeight;
    }

    private void ellipsize() {
        // Blocks re-entry while the cut text is being set.
        if (ellipsizing && !TextUtils.isEmpty(fullText)) {
            return;
        }
        ellipsizing = true;
        final String text = fullText;
        final int maxLines;
        final Layout layout;

        try {
            layout = buildLayout(text);
            maxLines = getLinesCount();
        } catch (Throwable thr) {
            BaseApplication.logWarning(thr, text);
            ellipsizing = false;
            return;
        }

        if (maxLines < 1) {
            // No height yet; the cut is redone once the view has been sized.
            ellipsizing = false;
            return;
        }

        if (layout.getLineCount() > maxLines) {
            // Keeps the text up to the end of the last allowed line, then drops trailing words
            // until text plus ellipsis fits. A last word with no space before it ends the loop
            // even if it still overflows. Example with 2 lines: if "The quick brown fox, jumps"
            // needs 3, then "jumps" goes, the comma is stripped, and "The quick brown fox…" is
            // set.
            String workingText = this.fullText.substring(0, layout.getLineEnd(maxLines - 1)).trim();
            while (buildLayout(workingText + "\u2026").getLineCount() > maxLines) {
                final int lastSpace = workingText.lastIndexOf(' ');
                if (lastSpace == -1) {
                    break;
                }
                workingText = workingText.substring(0, lastSpace);
            }
            workingText = endPunctuationPattern.matcher(workingText).replaceFirst("");
            workingText = workingText + "\u2026";
            if (!workingText.equals(getText())) {
                settingText = true;
                try {
                    setText(workingText);
                } finally {
                    settingText = false;
                }
            }
        } else {
            // The text fits, so the uncut text is put back in case an earlier cut is still shown.
            if (!text.equals(getText())) {
                settingText = true;
                try {
                    setText(text);
                } finally {
                    settingText = false;
                }
            }
        }

        ellipsizing = false;
        stale = false;
    }

    private int getLinesCount() {
        int linesCount;
        if (hasUnlimitedLines()) {
            // With an unlimited budget, the count is the number of whole lines that fit; a result
            // of -1 becomes 1.
            linesCount = getFullyVisibleLinesCount();
            if (linesCount == -1)
                linesCount = 1;
        } else {
            linesCount = maxLinesCount;
        }

        return linesCount;
    }

    private int getFullyVisibleLinesCount() {
        if (wrapContentHeight && maxLinesCount == Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        } else {
            final Layout layout = buildLayout("");
            // Content height divided by the bottom of the first line of an empty layout, which is
            // one line height. Example: height 100, padding 10 and 10, line bottom 20 gives 80 /
            // 20 = 4 lines.
            return (getHeight() - getPaddingTop() - getPaddingBottom()) / layout.getLineBottom(0);
        }
    }

    private Layout buildLayout(final String text) {
        // Uses the view's paint, content width and spacing, so line breaks match what is drawn.
        return new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAdd, false);
    }
}
