package com.talnemex.widgets;

import android.app.Activity;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talnemex.baselib.DrawableIds;
import com.talnemex.tv.player.Player;

/**
 * Sizes the player's video view inside its parent for the video's own size. Three scales: fit
 * (the whole picture, bars where the aspects differ), overscan (the view filled, the picture
 * cropped) and stretch (the view filled, the picture distorted).
 */
public class VideoScaler {
    private static final int SCALE_FIT = 1;
    private static final int SCALE_OVERSCAN = 2;
    private static final int SCALE_STRETCH = 3;

    private final View videoView;
    private int videoWidth;
    private int videoHeight;
    private int scale = SCALE_FIT;

    /**
     * The activity is the video view's host; only the view is kept.
     */
    public VideoScaler(Activity activity, View videoView) {
        this.videoView = videoView;
    }

    public SurfaceView getSurfaceView() {
        return videoView instanceof SurfaceView ? (SurfaceView) videoView : null;
    }

    /**
     * 0 steps to the next scale (fit, overscan, stretch, then fit again); 1 to 3 choose one.
     */
    public void setScale(int newScale) {
        scale = newScale == 0 ? scale % SCALE_STRETCH + 1 : newScale;
        updateLayout();
    }

    /**
     * The icon of the current scale, for the menu item that switches it.
     */
    public int getScaleIcon() {
        switch (scale) {
            case SCALE_OVERSCAN:
                return DrawableIds.ic_action_overscan;
            case SCALE_STRETCH:
                return DrawableIds.ic_action_noscan;
            default:
                return DrawableIds.ic_action_fitscan;
        }
    }

    /**
     * True once the video size is known and its aspect differs from the parent's by more than 1%,
     * the only case in which the scales look different.
     */
    public boolean isAspectDifferent() {
        final View parent = getParentView();
        if (videoWidth <= 0 || videoHeight <= 0 || parent == null || parent.getWidth() <= 0 || parent.getHeight() <= 0) {
            return false;
        }
        final float videoAspect = (float) videoWidth / videoHeight;
        final float viewAspect = (float) parent.getWidth() / parent.getHeight();
        return Math.abs(videoAspect / viewAspect - 1f) > 0.01f;
    }

    public void onVideoSizeChanged2(Player player, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        updateLayout();
    }

    /**
     * Centres the video view in its parent at the size the current scale gives; while the video
     * or parent size is unknown the view fills the parent.
     */
    public void updateLayout() {
        final View parent = getParentView();
        final ViewGroup.LayoutParams params = videoView == null ? null : videoView.getLayoutParams();
        if (parent == null || params == null) {
            return;
        }
        final int parentWidth = parent.getWidth();
        final int parentHeight = parent.getHeight();
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (scale != SCALE_STRETCH && videoWidth > 0 && videoHeight > 0 && parentWidth > 0 && parentHeight > 0) {
            final float widthRatio = (float) parentWidth / videoWidth;
            final float heightRatio = (float) parentHeight / videoHeight;
            final float ratio = scale == SCALE_OVERSCAN ? Math.max(widthRatio, heightRatio) : Math.min(widthRatio, heightRatio);
            width = Math.round(videoWidth * ratio);
            height = Math.round(videoHeight * ratio);
        }
        params.width = width;
        params.height = height;
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
        }
        videoView.setLayoutParams(params);
    }

    private View getParentView() {
        return videoView != null && videoView.getParent() instanceof View ? (View) videoView.getParent() : null;
    }
}
