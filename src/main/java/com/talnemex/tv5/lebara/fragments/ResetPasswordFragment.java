/*
 * The user first asks for a code: the email is checked, and loader 22 is started with it. Once
 * that succeeds, codeSent reveals the code and password fields, and resetPassword sends the email,
 * the code and the new password through loader 23. Both results reach showResult through a posted
 * ResetResultRunnable, which maps server errors to the matching field's message or to a toast. The
 * action bar is hidden while a request runs and shown again when a result arrives. codeSent
 * survives recreation; isInitFlow comes from the arguments and is passed back to sign-in.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;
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
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.utils.Preferences;

import java.util.regex.Pattern;

/**
 * Resets a forgotten password inside LoginActivity in two steps: loader 22 mails a code to the
 * email, loader 23 sets the new password with that code. Success returns to sign-in with the email
 * filled in.
 */
public class ResetPasswordFragment extends LightFontFragment implements View.OnClickListener {
    private EditText emailField;
    private EditText codeField;
    private EditText passwordField;
    private EditText confirmationField;

    private TextView emailError;
    private TextView codeError;
    private TextView passwordError;
    private TextView confirmationError;

    private View codeContainer;

    /**
     * Set once loader 22 reports the code mailed; it shows the code and new password fields.
     */
    private boolean codeSent;

    /**
     * Forwarded from sign-in and handed back to it.
     */
    private boolean isInitFlow;

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Loader results arrive untyped and are cast to Bundle, so every loader this fragment
        // starts has to return a Bundle.
        handleLoaderResult(loader, (Bundle) data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(R.string.reset_password);
        final Bundle args = getArguments();
        if (args != null) {
            isInitFlow = args.getBoolean("is_init_flow");
        }
        if (savedInstanceState != null) {
            // Restored so the code fields stay visible after recreation once a code has been
            // mailed.
            codeSent = savedInstanceState.getBoolean("code_sent");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("code_sent", codeSent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reset_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emailField = (EditText) view.findViewById(R.id.email);
        codeField = (EditText) view.findViewById(R.id.code);
        passwordField = (EditText) view.findViewById(R.id.password);
        confirmationField = (EditText) view.findViewById(R.id.confirmation);
        emailError = (TextView) view.findViewById(R.id.email_error_message);
        codeError = (TextView) view.findViewById(R.id.code_error_message);
        passwordError = (TextView) view.findViewById(R.id.password_error_message);
        confirmationError = (TextView) view.findViewById(R.id.confirmation_error_message);
        codeContainer = view.findViewById(R.id.code_container);

        view.findViewById(R.id.send_code).setOnClickListener(this);
        view.findViewById(R.id.reset_password).setOnClickListener(this);

        // Uses codeSent, which onCreate has already set, so the field state matches before any
        // request is made.
        codeContainer.setVisibility(codeSent ? View.VISIBLE : View.GONE);
        // Only an empty field is filled, so text the user typed and the system restored is kept.
        if (TextUtils.isEmpty(emailField.getText())) {
            emailField.setText(Preferences.getString("last_used_email"));
        }
        focusView(emailField);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send_code) {
            requestCode();
        } else if (v.getId() == R.id.reset_password) {
            resetPassword();
        }
    }

    protected void requestCode() {
        // Old messages are cleared first, so a passing check leaves no stale error behind.
        hideErrors();
        if (validateEmail()) {
            final Bundle args = new Bundle();
            args.putString("username", emailField.getText().toString());
            getLoaderManager().restartLoader(22, args, this).forceLoad();
            // Shown again in handleLoaderResult once a non-null result arrives.
            hideActionBar();
        }
    }

    protected void resetPassword() {
        hideErrors();
        // Only the first failing check shows its error.
        if (validateEmail() && validateCode() && ChangePasswordFragment.validatePassword(passwordField, passwordError)
                && ChangePasswordFragment.validateConfirmation(confirmationField, passwordField, confirmationError)) {
            final Bundle args = new Bundle();
            args.putString("username", emailField.getText().toString());
            // The code is trimmed as validateCode trims it, but the password is sent exactly as
            // typed.
            args.putString("code", codeField.getText().toString().trim());
            args.putString("password", passwordField.getText().toString());
            getLoaderManager().restartLoader(23, args, this).forceLoad();
            hideActionBar();
        }
    }

    @Override
    public void handleLoaderResult(Loader<Bundle> loader, Bundle data) {
        // Results of other loader ids, and null results, only go to the base class.
        if (data != null && (loader.getId() == 22 || loader.getId() == 23)) {
            showActionBar();
            // Posted, as the success path opens another page.
            handler.post(new ResetResultRunnable(this, loader.getId(), data));
        }
        super.handleLoaderResult(loader, data);
    }

    /**
     * Loader 22 succeeds on 201 ("success"), loader 23 on status 200. A rejected field gets its
     * message; anything else a toast.
     */
    void showResult(int loaderId, Bundle data) {
        // May be null when the result carries no meta; each branch that reads it checks for that
        // first.
        final Meta meta = Meta.from(data);
        if (loaderId == 22) {
            // A loader 22 failure is reported either as an unknown user on the email field or as a
            // toast.
            if (data.getBoolean("success")) {
                codeSent = true;
                codeContainer.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), R.string.reset_code_sent, Toast.LENGTH_SHORT).show();
                focusView(codeField);
            } else if (meta != null && meta.isError("not_found")) {
                showError(emailError, R.string.status_user_does_not_exists);
            } else {
                Toast.makeText(getActivity(), R.string.cant_reset_password, Toast.LENGTH_SHORT).show();
            }
        } else if (data.getInt("status") == 200) {
            // Stored so the sign-in page, like this one, can prefill the email.
            Preferences.putString("last_used_email", emailField.getText().toString());
            Toast.makeText(getActivity(), R.string.password_changed, Toast.LENGTH_SHORT).show();
            final Intent intent = new Intent(PageNames.signInPage);
            intent.putExtra("is_init_flow", isInitFlow);
            sendIntent(intent);
        } else if (meta != null && meta.isErrorParam("code")) {
            showError(codeError, R.string.reset_code_not_valid);
        } else if (meta != null && meta.isErrorParam("password")) {
            showError(passwordError, R.string.password_not_secure_enough);
        } else if (meta != null && meta.isError("not_found")) {
            showError(emailError, R.string.status_user_does_not_exists);
        } else {
            Toast.makeText(getActivity(), R.string.cant_reset_password, Toast.LENGTH_SHORT).show();
        }
    }

    private void showError(TextView errorField, int stringResId) {
        // Keeps at most one error message visible at a time.
        hideErrors();
        errorField.setVisibility(View.VISIBLE);
        errorField.setText(stringResId);
    }

    private void hideErrors() {
        emailError.setVisibility(View.GONE);
        codeError.setVisibility(View.GONE);
        passwordError.setVisibility(View.GONE);
        confirmationError.setVisibility(View.GONE);
    }

    private boolean validateEmail() {
        if (TextUtils.isEmpty(emailField.getText())) {
            showError(emailError, R.string.email_field_is_empty);
            return false;
        }
        if (!Pattern.matches(".+@.+\\..+", emailField.getText())) {
            showError(emailError, R.string.invalid_email);
            return false;
        }
        return true;
    }

    private boolean validateCode() {
        // Trimmed, so a code of only spaces counts as empty.
        if (TextUtils.isEmpty(codeField.getText().toString().trim())) {
            showError(codeError, R.string.required_field);
            return false;
        }
        return true;
    }
}
