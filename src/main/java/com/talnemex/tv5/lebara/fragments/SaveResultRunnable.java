/*
 * Applies a save result from a posted message: a result handled by the password prompter returns
 * early and leaves saving set, so a later loader 8 result reruns the save.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;

import com.talnemex.tv5.lebara.data.Meta;
import com.talnemex.tv5.lebara.data.Profile;

class SaveResultRunnable implements Runnable {

        final AccountEditFragment fragment;
        final Bundle data;

        SaveResultRunnable(AccountEditFragment fragment, Bundle data) {
            this.fragment = fragment;
            this.data = data;
        }

        @Override
        public void run() {
            if (fragment.handleConnectionError(data)) {
                return;
            }
            // Otherwise saving is cleared, a returned profile replaces the held one, and
            // showSaveResult reports success or field errors.
            fragment.saving = false;
            Meta meta = Meta.from(data);
            boolean status = data.getBoolean("success");
            Profile profile = data.getParcelable("item");
            if (profile != null) {
                fragment.profile = profile;
            }

            fragment.showSaveResult(meta, status);
        }
    }
