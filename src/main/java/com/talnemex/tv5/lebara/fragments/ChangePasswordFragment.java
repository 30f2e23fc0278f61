/*
 * Fragment that checks the change-password form on the device and then sends the current and new
 * password through loader 55. On save the checks run in order: current password not empty, new
 * password of at least 8 characters, confirmation matching; the first failure shows its field
 * message. While the request runs the action bar is hidden; the result restores it and is posted
 * to the handler, where success toasts and goes back, and a server error is shown under the field
 * it names.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Meta;

/**
 * Changes the signed-in user's password through loader 55, from the current password, the new one
 * and its confirmation. Success leaves the page.
 */
public class ChangePasswordFragment extends LightFontFragment implements View.OnClickListener {
    private EditText oldPasswordField;
    private EditText passwordField;
    private EditText confirmationField;

    private TextView oldPasswordError;
    private TextView passwordError;
    private TextView confirmationError;

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleLoaderResult(loader, (Bundle) data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(R.string.change_password);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        oldPasswordField = (EditText) view.findViewById(R.id.old_password);
        passwordField = (EditText) view.findViewById(R.id.password);
        confirmationField = (EditText) view.findViewById(R.id.confirmation);
        oldPasswordError = (TextView) view.findViewById(R.id.old_password_error_message);
        passwordError = (TextView) view.findViewById(R.id.password_error_message);
        confirmationError = (TextView) view.findViewById(R.id.confirmation_error_message);
        view.findViewById(R.id.save).setOnClickListener(this);
        // Focus starts on the current password, the first field checked.
        focusView(oldPasswordField);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save) {
            changePassword();
        }
    }

    protected void changePassword() {
        // Clears messages from the last attempt, since showFirstError only shows and never hides.
        hideErrors();
        // Only the first failing check shows its error.
        if (validateOldPassword() && validatePassword(passwordField, passwordError)
                && validateConfirmation(confirmationField, passwordField, confirmationError)) {
            final Bundle args = new Bundle();
            args.putString("old", oldPasswordField.getText().toString());
            args.putString("new", passwordField.getText().toString());
            args.putBoolean("is_critical_for_page", false);
            // restartLoader drops any earlier load with id 55, so pressing save again replaces the
            // pending request; forceLoad starts it at once.
            getLoaderManager().restartLoader(55, args, this).forceLoad();
            // Stays hidden until a result for loader 55 arrives in handleLoaderResult.
            hideActionBar();
        }
    }

    @Override
    public void handleLoaderResult(Loader<Bundle> loader, Bundle data) {
        // Null data and results of other loaders skip this page's handling but still reach the
        // superclass.
        if (data != null && loader.getId() == 55) {
            showActionBar();
            // Posted, as the success path leaves the page.
            handler.post(new PasswordChangeResultRunnable(this, data));
        }
        super.handleLoaderResult(loader, data);
    }

    /**
     * A wrong current password and a rejected new one get their field message; anything else a
     * toast.
     */
    void showResult(Bundle data) {
        // Meta may be null, so each error branch checks it before asking for the error param.
        final Meta meta = Meta.from(data);
        if (data.getBoolean("success")) {
            Toast.makeText(getActivity(), R.string.password_changed, Toast.LENGTH_SHORT).show();
            // Back press leaves the page after the success toast.
            getActivity().onBackPressed();
        } else if (meta != null && meta.isErrorParam("old")) {
            showError(oldPasswordError, R.string.status_incorrect_password);
        } else if (meta != null && meta.isErrorParam("new")) {
            showError(passwordError, R.string.password_not_secure_enough);
        } else {
            Toast.makeText(getActivity(), R.string.cant_change_password, Toast.LENGTH_SHORT).show();
        }
    }

    private void showError(TextView errorField, int stringResId) {
        // Hides the other messages so only one field error shows at a time.
        hideErrors();
        errorField.setVisibility(View.VISIBLE);
        errorField.setText(stringResId);
    }

    private void hideErrors() {
        oldPasswordError.setVisibility(View.GONE);
        passwordError.setVisibility(View.GONE);
        confirmationError.setVisibility(View.GONE);
    }

    private boolean validateOldPassword() {
        // Only emptiness is checked here; whether the current password is right comes back from
        // the server as the old error param.
        if (TextUtils.isEmpty(oldPasswordField.getText())) {
            showError(oldPasswordError, R.string.password_field_is_empty);
            return false;
        }
        return true;
    }

    /**
     * The sign-up rule: at least 8 characters. Reset password checks the same; both callers hide
     * their errors first.
     */
    static boolean validatePassword(EditText passwordField, TextView passwordError) {
        // Example: a 7-character new password passes the empty check and fails the length check
        // with password_not_secure_enough; 8 characters pass.
        if (TextUtils.isEmpty(passwordField.getText())) {
            return showFirstError(passwordError, R.string.password_field_is_empty);
        }
        if (passwordField.length() < 8) {
            return showFirstError(passwordError, R.string.password_not_secure_enough);
        }
        return true;
    }

    static boolean validateConfirmation(EditText confirmationField, EditText passwordField, TextView confirmationError) {
        // An empty confirmation gets invalid_confirmation; a non-empty one differing from the
        // password, even by case, gets passwords_do_not_match.
        if (TextUtils.isEmpty(confirmationField.getText())) {
            return showFirstError(confirmationError, R.string.invalid_confirmation);
        }
        if (!TextUtils.equals(confirmationField.getText(), passwordField.getText())) {
            return showFirstError(confirmationError, R.string.passwords_do_not_match);
        }
        return true;
    }

    /**
     * Shows the message without hiding the others and returns false, so validators can return its
     * result directly.
     */
    private static boolean showFirstError(TextView errorField, int stringResId) {
        errorField.setVisibility(View.VISIBLE);
        errorField.setText(stringResId);
        return false;
    }
}
