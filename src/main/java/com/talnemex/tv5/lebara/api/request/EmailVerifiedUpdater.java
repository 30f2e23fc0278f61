/*
 * After a request finishes, copies the email-verified flag of the "user" parcelable in the output
 * bundle into the FtuWatchNowSection given at construction.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;
import android.os.Bundle;

import com.talnemex.tv5.lebara.data.FtuWatchNowSection;
import com.talnemex.tv5.lebara.data.User;
import com.talnemex.tv5.e.loader.ResultCallback;

final class EmailVerifiedUpdater implements ResultCallback {

    private final FtuWatchNowSection section;

    EmailVerifiedUpdater(final FtuWatchNowSection section) {
        this.section = section;
    }

    @Override
    public void onResult(final Bundle requestIn, final Bundle requestOut, final Context loader) {
        final User user = requestOut.getParcelable("user");
        // When the output has no "user" entry, the section is left untouched and keeps its
        // previous flag.
        if (user != null) {
            section.setEmailVerified(user.isEmailVerified());
        }
    }
}
