/*
 * Lays out each visible child, the video surface, at the video's aspect ratio and centers it:
 * CENTER_INSIDE fits the whole video inside the frame, CENTER_CROP fills the frame and overflows
 * it, FIT_XY stretches it. In expanded mode the largest right and bottom values seen are kept,
 * saved to Preferences as the display size and used as the layout bounds. The child is then
 * shifted back by the frame's global visible offset so it lines up with the root view's origin.
 * The setters only store values; refreshLayout asks for the layout that applies them.
 */
package com.talnemex.tv5.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talnemex.utils.AppLog;
import com.talnemex.utils.Preferences;
import com.talnemex.utils.UiUtils;

public class FragmentPlayerViewPlaceHolder extends FrameLayout {

    /**
     * With videoWidth 0 no video size is known, and each child fills the whole frame.
     */
    private int videoWidth;

    private int videoHeight;

    private boolean expanded = false;

    /**
     * maxWidth and maxHeight start at 0 and only grow; setExpanded does not reset them.
     */
    private int maxWidth;

    private int maxHeight;

    /**
     * Shared instance returned by getGlobalOffset when not expanded, so callers must not modify
     * the returned point.
     */
    private static final Point ZERO_OFFSET = new Point(0, 0);

    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;

    public FragmentPlayerViewPlaceHolder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FragmentPlayerViewPlaceHolder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FragmentPlayerViewPlaceHolder(Context context) {
        this(context, null, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        AppLog.debug(this, "onLayout: ", left, " ", top, " ", right, " ", bottom);
        // Children are laid out only while the bounds are not taller than wide
        if (bottom <= right) {
            // The maxima track right and bottom coordinates, not widths; viewWidth and viewHeight
            // below still subtract left and top.
            if (expanded) {
                if (bottom > maxHeight) {
                    maxHeight = bottom;
                    // Saved on each growth, so a pass where both maxima grow writes Preferences
                    // twice.
                    saveDisplaySize(maxWidth, maxHeight);
                }
                if (right > maxWidth) {
                    maxWidth = right;
                    saveDisplaySize(maxWidth, maxHeight);
                }
                bottom = maxHeight;
                right = maxWidth;
            }
            Point offset = getGlobalOffset();
            int count = getChildCount();
            int viewWidth = right - left;
            int viewHeight = bottom - top;
            View child;
            for (int i = 0; i < count; i++) {
                child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    int resolvedChildWidth = viewWidth;
                    int resolvedChildHeight = viewHeight;
                    if (videoWidth > 0) {
                        // Example: video 1280x720 (ratio 1.78) in a 1000x1000 frame (ratio 1.0).
                        // CENTER_INSIDE takes the first branch: height 1000*720/1280 = 562, width
                        // 1000. CENTER_CROP takes the second: width 1000*1280/720 = 1777, height
                        // 1000.
                        float videoRatio = videoWidth / ((float) videoHeight);
                        float displayRatio = viewWidth / ((float) viewHeight);
                        // Any other scale type leaves the child at the full frame size.
                        switch (scaleType) {
                            case CENTER_INSIDE:
                            case CENTER_CROP:
                                if ((videoRatio < displayRatio && scaleType == ImageView.ScaleType.CENTER_CROP)
                                        || (videoRatio >= displayRatio && scaleType == ImageView.ScaleType.CENTER_INSIDE)) {
                                    // Higher than window
                                    resolvedChildHeight = viewWidth * videoHeight / videoWidth;
                                    resolvedChildWidth = viewWidth;
                                } else {
                                    // Wider than window
                                    resolvedChildWidth = viewHeight * videoWidth / videoHeight;
                                    resolvedChildHeight = viewHeight;
                                }
                                break;
                            case FIT_XY:
                                resolvedChildWidth = viewWidth;
                                resolvedChildHeight = viewHeight;
                                break;
                        }
                    }
                    // Centers the child, and is negative when the child overflows, so the overflow
                    // splits evenly: (1000-1777)/2 = -388 in the CENTER_CROP example. The offset
                    // subtracted is zero unless expanded.
                    int localLeft = (viewWidth - resolvedChildWidth) / 2 - offset.x;
                    int localTop = (viewHeight - resolvedChildHeight) / 2 - offset.y;

                    AppLog.debug(this,
                            "parent: ", viewWidth, "x", viewHeight,
                            " child: ", resolvedChildWidth, "x", resolvedChildHeight,
                            " offset: ", offset.x, "x", offset.y,
                            " position: ", localLeft, "x", localTop,
                            " expanded: ", expanded
                    );
                    Rect rect = toLayoutRect(localLeft, localTop, localLeft + resolvedChildWidth, localTop + resolvedChildHeight);
                    AppLog.debug(this, "checked layout rect - ", rect);
                    child.layout(rect.left, rect.top, rect.right, rect.bottom);
                }
            }
        }
    }

    /**
     * Below API 11 the rect is clamped to start at or after 0,0 and end within the screen, with
     * the longer screen side as width and the shorter as height; from API 11 it is returned as
     * given.
     */
    private Rect toLayoutRect(int left, int top, int right, int bottom) {
        Rect rect;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            if (left < 0) {
                left = 0;
            }
            if (top < 0) {
                top = 0;
            }
            Point screenSize = UiUtils.getDisplaySize((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
            int width = screenSize.x > screenSize.y ? screenSize.x : screenSize.y;
            int height = screenSize.x > screenSize.y ? screenSize.y : screenSize.x;
            if (right > width) {
                right = width;
            }
            if (bottom > height) {
                bottom = height;
            }
            rect = new Rect(left, top, right, bottom);
        } else {
            rect = new Rect(left, top, right, bottom);
        }
        return rect;
    }

    /**
     * Stores the smaller side as height and the larger as width, so (720, 1280) and (1280, 720)
     * both save dispHv2=720 and dispWv2=1280.
     */
    private void saveDisplaySize(int width, int height) {
        int max, min;
        if (width > height) {
            max = width;
            min = height;
        } else {
            max = height;
            min = width;
        }
        Preferences.putInt("dispHv2", min);
        Preferences.putInt("dispWv2", max);
    }

    public Point getGlobalOffset() {
        Point offset;
        if (expanded) {
            offset = new Point();
            Rect rect = new Rect();
            // Fills offset with this view's top-left in root coordinates; the rect is not used.
            getGlobalVisibleRect(rect, offset);
        } else {
            offset = ZERO_OFFSET;
        }
        return offset;
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public void setExpanded(boolean expnd) {
        expanded = expnd;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public ImageView.ScaleType getScaleType() {
        return this.scaleType;
    }

    public void refreshLayout() {
        // Skips the request when a layout is already pending.
        if (!isLayoutRequested()) {
            requestLayout();
        }
    }
}
