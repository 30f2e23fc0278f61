/*
 * Once a TransitionDrawable is showing on an AnimatedImageView, swaps in the view's stored
 * bitmapDrawable and restores the paint's shader. It then clears bitmapDrawable so the swap
 * happens only once.
 */
package com.talnemex.widgets;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

class ImageViewTransitionResetRunnable implements Runnable {

    final AnimatedImageView view;

    ImageViewTransitionResetRunnable(AnimatedImageView target) {
        view = target;
    }

    @Override
    public void run() {
        Drawable drawable = view.getDrawable();
        // Acts only when the current drawable is a TransitionDrawable and a bitmapDrawable is
        // stored.
        if (drawable != null && drawable instanceof TransitionDrawable &&
                view.bitmapDrawable != null) {
            view.setImageDrawable(view.bitmapDrawable);
            view.paint.setShader(view.shader);
            view.bitmapDrawable = null;
        }
    }
}
