/*
 * Runnable that first calls retryDeviceRegistration on the fragment, then shows the bookmark toast
 * with the bundle's "success" boolean, but only if the bundle has that key.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;

class ArgumentsSuccessTask implements Runnable {

    final MovieDetailsFragment fragment;
    final Bundle arguments;

    ArgumentsSuccessTask(final MovieDetailsFragment fragment, Bundle arguments) {
        this.fragment = fragment;
        this.arguments = arguments;
    }

    @Override
    public void run() {
        fragment.retryDeviceRegistration();
        if (arguments.containsKey("success")) {
            fragment.showBookmarkToast(arguments.getBoolean("success"));
        }
    }
}
