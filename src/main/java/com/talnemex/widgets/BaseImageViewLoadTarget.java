/*
 * Picasso Target that delivers load results to a BaseImageView. Placeholders and errors are set as
 * drawables. A loaded bitmap goes straight to setBitmapInternal, or through applyEffectAsync when
 * the view's effectLevel is positive.
 */
package com.talnemex.widgets;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class BaseImageViewLoadTarget implements Target {

    final BaseImageView view;

    BaseImageViewLoadTarget(BaseImageView target) {
        view = target;
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {

        // When load error - do we need to reset view, or we can save one previously requested
        if (view.keepsImageOnError() && errorDrawable == null) {
        } else {
            view.setImageDrawable(errorDrawable);
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        if (view.effectLevel > 0) {
            view.applyEffectAsync(bitmap);
        } else {
            view.setBitmapInternal(bitmap);
        }
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        // A null placeholder keeps the current image, but the callback is notified either way.
        if (placeHolderDrawable != null) {
            view.setImageDrawable(placeHolderDrawable);
        }

        if (view.callback != null) {
            view.callback.onChanged();
        }
    }
}
