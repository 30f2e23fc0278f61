/*
 * Shows a brightness or volume level as a pair of image progress bars that fade in when updated
 * and fade out a second after the last update. showProgress cancels any pending hide, loads and
 * sets both bars, fades the view in if it is hidden and posts HideAnimationRunnable. That runnable
 * starts the fade-out, and the listener here makes the view invisible when the fade-out ends.
 */
package com.talnemex.utils;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.squareup.picasso.Picasso;
import com.talnemex.baselib.AnimationIds;
import com.talnemex.baselib.DrawableIds;
import com.talnemex.baselib.ViewIds;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.widgets.ImageProgressBar;
import com.talnemex.widgets.IntPair;

import java.util.HashMap;
import java.util.Map;

/**
 * Lightweight solution to fade in/out brightness/volume view controls.
 */
public class ProgressOverlay implements Animation.AnimationListener {

    private static final Map<Integer, IntPair> progressRanges;
    static {
        progressRanges = new HashMap<Integer, IntPair>();
        // Mode 0 maps to the brightness images and mode 1 to the volume images; the first id of
        // each pair goes to the full bar and the second to the empty bar.
        progressRanges.put(0, new IntPair(DrawableIds.brightness_min,
                DrawableIds.brightness_max));
        progressRanges.put(1, new IntPair(DrawableIds.volume_min,
                DrawableIds.volume_max));
    }

	/**
	 * Package-visible so HideAnimationRunnable can animate it; it falls back to the container when
	 * the container has no main child.
	 */
	View view;

	Animation hideAnimation;
	private Animation showAnimation;

	private ImageProgressBar fullBar, emptyBar;

	private Handler handler = new Handler();

	private final Runnable hideRunnable = new HideAnimationRunnable(this);

	public ProgressOverlay(final View container) {
        view = container.findViewById(ViewIds.main);
        if(view == null) view = container;
		fullBar = (ImageProgressBar) container.findViewById(ViewIds.view_full);
        emptyBar = (ImageProgressBar) container.findViewById(ViewIds.view_empty);
        final Context context = container.getContext();
        hideAnimation = AnimationUtils.loadAnimation(context, AnimationIds.alpha_animation_back);
        showAnimation = AnimationUtils.loadAnimation(context, AnimationIds.alpha_animation);
        // Only the fade-out gets this listener, so only the end of the fade-out hides the view.
        hideAnimation.setAnimationListener(this);
        // The container keeps this overlay as its tag.
        container.setTag(this);
	}
	
	@Override
	public void onAnimationStart(final Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(final Animation animation) {
		view.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onAnimationRepeat(final Animation animation) {
		//do nothing here
	}

	public void showProgress(final int mode, final float progress) {
        final IntPair res = progressRanges.get(mode);
		// Any mode other than 0 or 1 does nothing.
		if (res != null) {
            // Removing the pending hide first restarts the one-second countdown, so updates every
            // 500 ms keep the overlay shown.
            cancelHide();
            final Picasso instance = Picasso.with(BaseApplication.getInstance());
            instance
                    .load(res.first)
                    .into(fullBar);
            instance
                    .load(res.second)
                    .into(emptyBar);
			fullBar.setProgress(progress);
            emptyBar.setProgress(progress);
			// The fade-in plays only when the view was not visible, so repeated updates don't
			// restart it.
			if (view.getVisibility() != View.VISIBLE) {
				view.setVisibility(View.VISIBLE);
				view.startAnimation(showAnimation);
			}
			handler.postDelayed(hideRunnable, 1000);
        }
	}
	public void cancelHide() {
		handler.removeCallbacks(hideRunnable);
    }
}
