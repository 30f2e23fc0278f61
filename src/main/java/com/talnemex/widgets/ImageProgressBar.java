/*
 * Draws its image clipped to a band whose size follows progress, so the image works as a progress
 * bar. onDraw picks the clip rectangle from the orientation, which is read once from the
 * progress_orientation attribute, then lets ImageView draw inside it.
 */
package com.talnemex.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talnemex.baselib.StyleableRes;

public class ImageProgressBar extends ImageView {
    public ImageProgressBar(final Context context) {
        super(context);
    }

    public ImageProgressBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
    }

    public ImageProgressBar(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //region properties
    private float progress = 0.0f;
    @SuppressWarnings("unused")
    public void setProgress(final float progress) {
        // No clamping: values outside 0 to 1 give clip rectangles beyond the view's bounds.
        this.progress = progress;
        invalidate();
    }
    //endregion

    //region drawing
    @Override
    protected void onDraw(final Canvas canvas) {
        final int height = getHeight();
        final int width = getWidth();

        switch (orientation) {
            case LeftToRight: {
                // Keeps the part left of width minus width * progress. Example: width 200 and
                // progress 0.25 keep 0..150, and progress 1 hides the whole image.
                final int dif = (int) (width * progress);
                canvas.clipRect(0, 0, width - dif, height);
                break;
            }
            case RightToLeft: {
                // Keeps the part from width * (1 - progress) to the right edge. Example: width 200
                // and progress 0.25 keep 150..200, so the shown strip grows as progress rises.
                final int diff = (int) (width * (1.0f - progress));
                canvas.clipRect(diff, 0, width, height);
                break;
            }
            case TopToBottom: {
                final int diff = (int) (height * progress);
                canvas.clipRect(0, 0, width, height - diff);
                break;
            }
            case BottomToTop: {
                final int diff = (int) (height * (1.0f - progress));
                canvas.clipRect(0, diff, width, height);
                break;
            }

        }

        super.onDraw(canvas);
    }

    private Orientation orientation = Orientation.LeftToRight;

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        final Resources.Theme theme = context.getTheme();
        final TypedArray arr = theme.obtainStyledAttributes(attrs, StyleableRes.ImageProgressBar, 0, 0);

        try {
            // Values 0 to 3 select an orientation; any other value, or the single-argument
            // constructor, keeps LeftToRight.
            switch (arr.getInteger(StyleableRes.ImageProgressBar_progress_orientation, 0)) {
                case 0:
                    orientation = Orientation.LeftToRight;
                    break;
                case 1:
                    orientation = Orientation.RightToLeft;
                    break;
                case 2:
                    orientation = Orientation.TopToBottom;
                    break;
                case 3:
                    orientation = Orientation.BottomToTop;
                    break;
            }
        } finally {
            arr.recycle();
        }

    }
    //endregion
}
