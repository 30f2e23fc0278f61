package com.talnemex.widgets;

import android.app.Activity;
import android.graphics.Point;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talnemex.baselib.DrawableIds;
import com.talnemex.tv.player.Player;

/**
 * Sizes the full-screen video view inside its parent for the video's aspect ratio, in one of three
 * modes: fit inside with bars, crop to fill, or stretch to fill.
 */
public class VideoScaler {
    private static final int FIT = 0, CROP = 1, STRETCH = 2;
    // The icon of each mode, as the player fragment shows them
    private static final int[] ICONS = {DrawableIds.ic_action_overscan, DrawableIds.ic_action_fitscan,
            DrawableIds.ic_action_noscan};

    private final Activity activity;
    private final View video;
    private int videoWidth;
    private int videoHeight;
    private int scale = FIT;

    public VideoScaler(Activity activity, View video) {
        this.activity = activity;
        this.video = video;
    }

    public SurfaceView getSurfaceView() {
        return video instanceof SurfaceView ? (SurfaceView) video : null;
    }

    public int getScaleIcon() {
        return ICONS[scale];
    }

    /**
     * Steps to the next mode (fit, crop, stretch, then fit again), passing over skip modes; the
     * player menu passes 0.
     */
    public void setScale(int skip) {
        scale = (scale + 1 + skip) % ICONS.length;
        updateLayout();
    }

    public void onVideoSizeChanged2(Player player, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        updateLayout();
    }

    /**
     * True when the video and the frame differ in aspect by more than 1% of the video's, so bars
     * show unless cropped or stretched. For example, 1920x1080 in 1280x800.
     */
    public boolean isAspectDifferent() {
        final Point frame = frameSize();
        if (videoWidth <= 0 || videoHeight <= 0 || frame.x <= 0 || frame.y <= 0) {
            return false;
        }
        final float videoAspect = (float) videoWidth / videoHeight;
        return Math.abs(videoAspect - (float) frame.x / frame.y) > 0.01f * videoAspect;
    }

    /**
     * Sizes the video view for the current mode and centres it in its parent. Without a video size
     * the view fills the parent.
     */
    public void updateLayout() {
        final ViewGroup.LayoutParams params = video.getLayoutParams();
        if (params == null) {
            return;
        }
        final Point frame = frameSize();
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (scale != STRETCH && isAspectDifferent()) {
            // Fit keeps the whole picture inside, crop covers the whole frame
            final boolean videoWider = (long) videoWidth * frame.y > (long) frame.x * videoHeight;
            if (videoWider == (scale == FIT)) {
                width = frame.x;
                height = (int) ((long) frame.x * videoHeight / videoWidth);
            } else {
                height = frame.y;
                width = (int) ((long) frame.y * videoWidth / videoHeight);
            }
        }
        params.width = width;
        params.height = height;
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
        }
        video.setLayoutParams(params);
    }

    /**
     * The parent's size, or the screen's before the parent is laid out.
     */
    private Point frameSize() {
        final Point size = new Point();
        final View parent = video.getParent() instanceof View ? (View) video.getParent() : null;
        if (parent != null && parent.getWidth() > 0 && parent.getHeight() > 0) {
            size.set(parent.getWidth(), parent.getHeight());
        } else {
            activity.getWindowManager().getDefaultDisplay().getSize(size);
        }
        return size;
    }
}
