/*
 * Applies the profile loader's result from a posted message: if the password prompter takes the
 * error nothing changes; otherwise the "item" profile is stored and the form filled.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;

import com.talnemex.tv5.lebara.data.Profile;

class LoadProfileResultRunnable implements Runnable {
        final AccountEditFragment fragment;
        final Bundle data;

        LoadProfileResultRunnable(AccountEditFragment fragment, Bundle data) {
            this.fragment = fragment;
            this.data = data;
        }

        @Override
        public void run() {
            if (fragment.handleConnectionError(data)) {
                return;
            }

            fragment.profile = data.getParcelable("item");
            // Falling back to Profile.EMPTY keeps profile non-null, which stops loadProfile from
            // starting another load and lets the name watchers compare edits.
            if (fragment.profile == null) {
                fragment.profile = Profile.EMPTY;
            }

            fragment.populateFields();
        }

    }
