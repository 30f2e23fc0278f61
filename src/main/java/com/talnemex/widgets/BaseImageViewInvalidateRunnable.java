/*
 * Runnable that calls invalidateImage on its BaseImageView, so that call can be posted to a
 * handler or view.
 */
package com.talnemex.widgets;

class BaseImageViewInvalidateRunnable implements Runnable {

    final BaseImageView view;

    BaseImageViewInvalidateRunnable(BaseImageView target) {
        view = target;
    }

    @Override
    public void run() {
        view.invalidateImage();
    }
}
