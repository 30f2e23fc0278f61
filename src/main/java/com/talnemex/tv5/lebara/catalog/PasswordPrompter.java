/*
 * Recovers from a password_required error in a loader result by asking for a password and retrying
 * the load. handlePasswordError reads the result's Meta and opens the dialog. The sign-in button
 * then reaches retryWithPassword through PasswordDialogClickListener, which restarts the
 * fragment's loader with the stored email and the typed password.
 */
package com.talnemex.tv5.lebara.catalog;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.fragments.ContentFragment;
import com.talnemex.tv5.lebara.data.Meta;
import com.talnemex.utils.Preferences;

public class PasswordPrompter {
    private final ContentFragment fragment;

    public PasswordPrompter(ContentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns true only when the result has a Meta that reports password_required, which is also
     * the only case that shows the dialog. A null Meta gives false.
     */
    public boolean handlePasswordError(Bundle result) {
        boolean handled = false;
        final Meta meta = Meta.from(result);
        if (meta != null && meta.isError("password_required")) {
            handled = true;
            showPasswordDialog();
        }
        return handled;
    }

    @SuppressLint("InflateParams")
    private void showPasswordDialog() {
        DialogBuilders.createDialogBuilder(fragment.getActivity(), R.layout.item_edit_text_password)
                .setTitle(R.string.enter_your_password)
                .setPositiveButton(R.string.sign_in, new PasswordDialogClickListener(this))
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    void retryWithPassword(CharSequence password) {
        Bundle args = new Bundle();
        args.putString("username", Preferences.getString("last_used_email"));
        args.putBoolean("keep_old_if_error", true);
        // A null password leaves the key out of the bundle instead of storing an empty value.
        if (password != null)
            args.putString("password", password.toString());
        fragment.hideActionBar();
        // restartLoader drops any earlier run of loader 8, with the fragment as callbacks, and
        // forceLoad starts the new load at once.
        fragment.getLoaderManager().restartLoader(8, args, fragment).forceLoad();
    }
}
