/*
 * Measures the view's text at a given size: it returns -1 when the bounds fit inside
 * availableSpace, and 1 when they do not or a multi-line layout goes over the line limit. It
 * writes into the view's shared textPaint and textBounds, leaving the paint at the last size
 * tested.
 */
package com.talnemex.widgets;

import android.annotation.TargetApi;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.method.TransformationMethod;

class TextSizeTester implements SizeTester {

    private static final int NO_LINE_LIMIT = -1;

    final AutoResizeTextView view;

    TextSizeTester(AutoResizeTextView target) {
        view = target;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int testSize(int suggestedSize, RectF availableSpace) {
        view.textPaint.setTextSize(suggestedSize);
        CharSequence text = view.getText();
        TransformationMethod method = view.getTransformationMethod();
        if (method != null) {
            // Applies the view's transformation method so the measured text matches the drawn
            // text.
            text = method.getTransformation(text, view);
        }
        boolean singleLine = view.getMaxLines() == 1;
        if (singleLine) {
            // A single line is one font spacing tall and as wide as the full text, with no
            // wrapping.
            view.textBounds.bottom = view.textPaint.getFontSpacing();
            view.textBounds.right = view.textPaint.measureText(text, 0, text.length());
        } else {
            // Wraps at view.layoutWidth with the view's line spacing so the height matches the
            // multi-line layout.
            StaticLayout layout = new StaticLayout(text, view.textPaint, view.layoutWidth,
                    Layout.Alignment.ALIGN_NORMAL, view.spacingMultiplier, view.spacingAdd, true);
            // Return early if we have more lines
            if (view.getMaxLines() != NO_LINE_LIMIT && layout.getLineCount() > view.getMaxLines()) {
                return 1;
            }

            view.textBounds.bottom = layout.getHeight();
            // The width is the widest line, truncated to whole pixels.
            int width = -1;
            for (int i = 0; i < layout.getLineCount(); i++) {
                if (width < layout.getLineWidth(i)) {
                    width = (int) layout.getLineWidth(i);
                }
            }
            view.textBounds.right = width;
        }

        // Moves the bounds to the origin so only the size is compared: with availableSpace
        // (0,0,200,50), text 180 wide and 40 tall gives -1.
        view.textBounds.offsetTo(0, 0);

        return availableSpace.contains(view.textBounds) ? -1 : 1;
    }
}
