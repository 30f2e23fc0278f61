/*
 * Applies a loader 9 result to DevicesFragment on the handler and draws the list once the PIN
 * state is known.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;

import com.talnemex.tv5.lebara.data.User;

class UserLoadedRunnable implements Runnable {

    final DevicesFragment fragment;
    final Bundle result;

    UserLoadedRunnable(final DevicesFragment fragment, final Bundle result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void run() {
        // When PasswordPrompter handles the result, the PIN state stays null and nothing is drawn.
        final boolean passwordHandled = fragment.handleLoaderError(result);

        if (!passwordHandled) {
            final User user = result.getParcelable("user");
            // A missing user counts as no PIN, so pinDefined becomes false rather than staying
            // unknown, and renderDevices can proceed.
            fragment.pinDefined = (user != null) && user.isPinDefined();

            fragment.renderDevices();
        }
    }
}
