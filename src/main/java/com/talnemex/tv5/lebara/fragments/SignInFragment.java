/*
 * Sign-in screen for the login flow. The email and password are checked locally, then sent on
 * loader 8 while the inputs are disabled. A successful result posts SignInSuccessRunnable to
 * continue in LoginActivity. A failure re-enables the inputs and, except for error types 1 and 2,
 * posts SignInErrorRunnable to show a credentials message. Sign-in starts from the button or from
 * the password field's Done key, and an email saved as "last_used_email" is filled in when
 * present.
 */
package com.talnemex.tv5.lebara.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.activities.LoginActivity;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.lebara.analytics.LocalyticsTracker;
import com.talnemex.utils.Preferences;

import java.util.regex.Pattern;

public class SignInFragment extends LightFontFragment implements View.OnClickListener {

    private EditText emailField;
    private EditText passwordField;

    private View signInButton;
    private View signUpButton;
    private View forgotPasswordButton;

    private TextView passwordError;
    private TextView emailError;

    ScrollView scrollView;

    /**
     * Host activity, set in onAttach. The skip button and SignInSuccessRunnable use it to move on.
     */
    LoginActivity navigator;

    /**
     * Read from the "is_init_flow" argument. It shows the skip button and is passed on to the
     * reset-password page.
     */
    private boolean isInitFlow;

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Casts every loader result to Bundle and routes it through handleLoaderResult.
        handleLoaderResult(loader, (Bundle) data);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        final Bundle args = getArguments();
        if (args != null) {
            isInitFlow = args.getBoolean("is_init_flow");
        }

        title = getString(R.string.sign_in);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        navigator = findHost(LoginActivity.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_in, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emailField = (EditText) view.findViewById(R.id.email);
        passwordField = (EditText) view.findViewById(R.id.password);
        signInButton = view.findViewById(R.id.sign_in);
        signUpButton = view.findViewById(R.id.go_to_sign_up);
        forgotPasswordButton = view.findViewById(R.id.forgot_password);

        emailError = (TextView) view.findViewById(R.id.email_error_message);
        passwordError = (TextView) view.findViewById(R.id.password_error_message);

        scrollView = (ScrollView) view.findViewById(R.id.scroll);
        TextView skipButton = (TextView) view.findViewById(R.id.skip);

        // The listener removes itself after the first layout that has content, so the stretch runs
        // once.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new SignInScrollListener(this));
        signInButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
        forgotPasswordButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);

        passwordField.setOnEditorActionListener(new SignInEditorListener(this));

        skipButton.setVisibility(isInitFlow ? View.VISIBLE : View.GONE);

        // With a remembered email the password field gets focus, so a returning user only types
        // the password.
        String lastEmail = Preferences.getString("last_used_email");
        if (TextUtils.isEmpty(lastEmail)) {
            focusView(emailField);
        } else {
            emailField.setText(lastEmail);
            focusView(passwordField);
        }
    }

    @Override
    public void handleLoaderResult(Loader<Bundle> loader, Bundle data) {
        final int loaderId = loader.getId();

        if (loaderId == 8 && data != null) {
            // On success the inputs stay disabled while the flow moves on. Only a failure calls
            // showActionBar.
            if (data.getBoolean("success")) {
                handler.post(new SignInSuccessRunnable(this));
            } else {
                showActionBar();
                int errorType = data.getInt("key_loader_error");
                // Error types 1 and 2 get no credentials message here. Every other failure shows
                // it under the email field.
                if (errorType != 2 && errorType != 1) {
                    handler.post(new SignInErrorRunnable(this));
                }
            }
        }

        super.handleLoaderResult(loader, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sign_in) {
            attemptSignIn();
        } else if (v.getId() == R.id.go_to_sign_up) {
            sendIntent(new Intent(PageNames.startRegistrationFlowPage));
        } else if (v.getId() == R.id.skip) {
            navigator.proceedFromStart();
        } else if (v.getId() == R.id.forgot_password) {
            hideErrors();
            final Intent intent = new Intent(PageNames.resetPasswordPage);
            // The reset page opens without a history entry and receives the init-flow flag.
            intent.putExtra("PageStack_NO_HISTORY", true);
            intent.putExtra("is_init_flow", isInitFlow);
            sendIntent(intent);
        }
    }

    void showEmailError(final int stringResId) {
        showError(emailError, stringResId);
    }

    private void showPasswordError(final int stringResId) {
        showError(passwordError, stringResId);
    }

    private void showError(final TextView errorField, final int stringResId) {
        // Clearing both fields first keeps at most one error visible. The message id is also
        // reported to LocalyticsTracker.
        hideErrors();
        errorField.setVisibility(View.VISIBLE);
        errorField.setText(stringResId);

        LocalyticsTracker.getInstance().trackAppErrorRes("sign in error", stringResId);
    }

    private void hideErrors() {
        emailError.setVisibility(View.GONE);
        passwordError.setVisibility(View.GONE);
    }

    protected void attemptSignIn() {
        hideErrors();
        // && short-circuits, so an invalid email stops before the password is checked and only the
        // email error appears.
        if (validateEmail() && validatePassword()) {
            final Bundle args = new Bundle();
            args.putString("username", emailField.getText().toString());
            args.putString("password", passwordField.getText().toString());
            args.putBoolean("is_critical_for_page", false);
            args.putBoolean("ConnectionErrorNotifier.FORCE_NOTIFICATION_IF_NEEDED", true);

            // restartLoader replaces any earlier sign-in request with these credentials.
            // hideActionBar then locks the form until handleLoaderResult runs.
            getLoaderManager().restartLoader(8, args, this).forceLoad();
            hideActionBar();
        }
    }

    private boolean validateEmail() {
        final Editable email = emailField.getText();
        if (TextUtils.isEmpty(email)) {
            showEmailError(R.string.email_field_is_empty);
            return false;
        }

        if (!Pattern.matches(".+@.+\\..+", email)) {
            showEmailError(R.string.invalid_email);
            return false;
        }
        return true;
    }

    private boolean validatePassword() {
        final Editable password = passwordField.getText();
        boolean valid = true;
        // Only emptiness is checked, so any non-empty password is sent.
        if (TextUtils.isEmpty(password)) {
            showPasswordError(R.string.password_field_is_empty);
            valid = false;
        }
        return valid;
    }

    @Override
    public void hideActionBar() {
        super.hideActionBar();
        signInButton.setEnabled(false);
        passwordField.setEnabled(false);
        emailField.setEnabled(false);
        signUpButton.setEnabled(false);
        forgotPasswordButton.setEnabled(false);
    }

    @Override
    public void showActionBar() {
        super.showActionBar();
        signInButton.setEnabled(true);
        passwordField.setEnabled(true);
        emailField.setEnabled(true);
        signUpButton.setEnabled(true);
        forgotPasswordButton.setEnabled(true);
    }

}
