/*
 * Sets or clears a parental lock password kept in Preferences under "newChannelId". show opens a
 * password prompt whose label depends on whether a password is stored. On OK, a new non-empty
 * password is stored when none exists, a matching entry clears the lock, and a mismatch opens a
 * separate message dialog. isLockSet reads the same key without showing anything.
 */
package com.talnemex.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talnemex.baselib.R;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.Preferences;

import java.util.List;

public class ParentalLockDialog implements DialogInterface.OnClickListener {
    /**
     * Null means no lock is set; onClick uses this to choose between setting and clearing.
     */
    private String storedPassword;
    private TextView passwordEdit;
    private OnUnlockedListener listener;
    private Activity activity;

    public void show(Activity activity) {
        showDialog(activity, 0);
    }

    /**
     * A message of 0 builds the password prompt. A non-zero string resource id builds a
     * message-only dialog whose Close button has no listener, so onClick never runs for it.
     */
    private void showDialog(Activity activity, int message) {
        this.activity = activity;
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.parental_lock);
        final Dialog dialog;
        if (message == 0) {
            final View view = View.inflate(
                    new ContextThemeWrapper(activity,
                            R.style.SpbDialogTheme),
                    R.layout.dialog_password, null
            );
            passwordEdit = (TextView) view.findViewById(R.id.password_edit);
            final TextView label = (TextView) view.findViewById(R.id.password_label);
            storedPassword = Preferences.getString("newChannelId", null);
            // An empty stored value is turned into null so that onClick treats it as no lock.
            if (TextUtils.isEmpty(storedPassword)) {
                storedPassword = null;
                label.setText(R.string.set_parental_lock);
            } else {
                label.setText(R.string.reset_parental_lock);
            }
            builder.setView(view);
            builder.setPositiveButton(android.R.string.ok, this);
            dialog = builder.create();
            final Window window = dialog.getWindow();
            // Asks for the soft keyboard to show with the prompt so the password can be typed at
            // once.
            window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } else {
            builder.setMessage(message);
            builder.setNeutralButton(R.string.close, null);
            dialog = builder.create();
        }
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the OK button touches the stored password; hiding the keyboard first keeps it from
        // staying up after the prompt closes.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ((Dialog) dialog).getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            final CharSequence password = passwordEdit.getText();
            if (storedPassword == null) {
                // With no lock set, an empty entry stores nothing, so the lock stays off.
                if (!TextUtils.isEmpty(password)) {
                    Preferences.putString("newChannelId", password.toString());
                }
            }
            else {
                // TextUtils.equals compares content across CharSequence types, so the typed text
                // can match the stored String. A match removes the key and resets the field,
                // turning the lock off.
                if (TextUtils.equals(storedPassword, password)) {
                    storedPassword = null;
                    Preferences.remove("newChannelId");
                } else {
                    showMessage(R.string.parental_lock_password_bad);
                }
            }
        }
        // Runs after any button, whatever the outcome. Order: the listener field, else the
        // activity if it implements OnUnlockedListener, else the first visible support fragment
        // that does. Any exception here is logged.
        try {
            if (listener != null) {
                listener.getDelegate();
            } else if (activity != null) {
                if (activity instanceof OnUnlockedListener) {
                    ((OnUnlockedListener) activity).getDelegate();
                } else if (activity instanceof FragmentActivity) {
                    final FragmentActivity fragmentActivity = (FragmentActivity) this.activity;
                    final List<Fragment> fragments = fragmentActivity.getSupportFragmentManager().getFragments();
                    // Null entries and hidden fragments are skipped, and only the first visible
                    // fragment implementing the listener is called.
                    for (Fragment fragment : fragments) {
                        if (fragment == null || !fragment.isVisible()) {
                            continue;
                        }
                        if (fragment instanceof OnUnlockedListener) {
                            ((OnUnlockedListener) fragment).getDelegate();
                            break;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            AppLog.logException("ParentalLockDialog", e);
        }
    }

    /**
     * True when a non-empty password is stored, consistent with the empty-to-null handling in
     * showDialog.
     */
    public static boolean isLockSet() {
        return !TextUtils.isEmpty(Preferences.getString("newChannelId", null));
    }

    private void showMessage(int message) {
        // A fresh instance shows the error so this dialog's fields stay untouched; it uses the
        // same activity.
        new ParentalLockDialog().showDialog(activity, message);
    }
}
