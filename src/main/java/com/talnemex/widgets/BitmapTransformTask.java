/*
 * AsyncTask that runs the view's applyEffect on its first bitmap argument in the background at the
 * view's effectLevel, then sets the result on the view in onPostExecute.
 */
package com.talnemex.widgets;

import android.graphics.Bitmap;
import android.os.AsyncTask;

class BitmapTransformTask extends AsyncTask {

    final BaseImageView view;

    BitmapTransformTask(BaseImageView target) {
        super();
        view = target;
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return transformBitmaps((Bitmap[]) args);
    }

    @Override
    protected void onPostExecute (Object result) {
        applyBitmap((Bitmap) result);
    }

    protected Bitmap transformBitmaps(Bitmap... bitmaps) {
        // Only bitmaps[0] is used, and effectLevel is read when the background work runs.
        return view.applyEffect(view.getContext(), bitmaps[0], view.effectLevel);
    }

    protected void applyBitmap(Bitmap bitmap) {
        // A null result from applyEffect leaves the view's current bitmap.
        if (bitmap != null) {
            view.setBitmapInternal(bitmap);
        }
    }
}
