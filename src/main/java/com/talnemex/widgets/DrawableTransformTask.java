/*
 * Converts the first drawable argument to a bitmap with BaseImageView.drawableToBitmap and applies
 * the view's effect, both in the background. It then sets the result on the view in onPostExecute.
 */
package com.talnemex.widgets;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

class DrawableTransformTask extends AsyncTask {

    final BaseImageView view;

    DrawableTransformTask(BaseImageView target) {
        super();
        view = target;
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return transformDrawables((Drawable[]) args);
    }

    @Override
    protected void onPostExecute (Object result) {
        applyBitmap((Bitmap) result);
    }

    protected Bitmap transformDrawables(Drawable... drawables) {
        Bitmap drawable0 = BaseImageView.drawableToBitmap(drawables[0]);
        return view.applyEffect(view.getContext(), drawable0, view.effectLevel);
    }

    protected void applyBitmap(Bitmap bitmap) {
        // A null result keeps the view's current bitmap.
        if (bitmap != null) {
            view.setBitmapInternal(bitmap);
        }
    }
}
