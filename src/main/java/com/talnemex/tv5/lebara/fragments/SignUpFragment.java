/*
 * Registration screen. The email, password and confirmation are validated locally, then sent with
 * two marketing-consent flags on loader 6 while the form is disabled. An optional "ftu" movie
 * argument replaces the logo with that movie's card and adds its id to the request. JoinUpTracker
 * records each step, from fields being filled to success or failure. On success the email is
 * stored as "last_used_email", the key SignInFragment prefills from, and LaunchIntentRunnable is
 * posted. On failure the Meta parsed from the result goes to ShowMetaRunnable.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Meta;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.lebara.analytics.JoinUpTracker;
import com.talnemex.tv5.lebara.analytics.LocalyticsTracker;
import com.talnemex.tv5.view.ImageViewTv5;
import com.talnemex.utils.Preferences;

import java.util.regex.Pattern;

public class SignUpFragment extends LightFontFragment implements View.OnClickListener {

    private EditText emailField;
    private EditText passwordField;
    private EditText confirmationField;

    private View signUpButton;

    private TextView confirmationError;
    private TextView passwordError;
    private TextView emailError;

    private CompoundButton marketingProviderCheck;
    private CompoundButton marketingPartnersCheck;

    /**
     * Movie from the "ftu" argument, or null. When present it fills the movie card and adds the
     * "ftu" request field.
     */
    private Movie movie;

    ScrollView scrollView;

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Casts every loader result to Bundle and routes it through handleLoaderResult.
        handleLoaderResult(loader, (Bundle) data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title = getString(R.string.sign_up);

        final Bundle args = getArguments();
        if (args != null) {
            // Handed to JoinUpTracker when the fragment is created, before any form step is
            // tracked.
            movie = args.getParcelable("ftu");
            if (movie != null) {
                JoinUpTracker.getInstance().setFtuMovie(movie);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_up, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emailField = (EditText) view.findViewById(R.id.email);
        passwordField = (EditText) view.findViewById(R.id.password);
        confirmationField = (EditText) view.findViewById(R.id.confirmation);
        signUpButton = view.findViewById(R.id.sign_up);

        emailError = (TextView) view.findViewById(R.id.email_error_message);
        passwordError = (TextView) view.findViewById(R.id.password_error_message);
        confirmationError = (TextView) view.findViewById(R.id.confirmation_error_message);
        scrollView = (ScrollView) view.findViewById(R.id.scroll);

        marketingProviderCheck = (CompoundButton) view.findViewById(R.id.marketing_lebara);
        marketingPartnersCheck = (CompoundButton) view.findViewById(R.id.marketing_partners);

        final TextView termsMessage = (TextView) view.findViewById(R.id.terms_message);

        termsMessage.setText(createTermsText());
        // LinkMovementMethod is needed for the clickable spans in the terms text to receive taps.
        termsMessage.setMovementMethod(LinkMovementMethod.getInstance());

        // With a movie, the logo is hidden and the card shows its poster, name, genres and
        // description.
        if (movie != null) {
            final View logo = view.findViewById(R.id.logo);
            final View ftuContainer = view.findViewById(R.id.ftu_container);

            final ImageViewTv5 image = (ImageViewTv5) ftuContainer.findViewById(R.id.poster);
            final TextView name = (TextView) ftuContainer.findViewById(R.id.name);
            final TextView genres = (TextView) ftuContainer.findViewById(R.id.genre);
            final TextView description = (TextView) ftuContainer.findViewById(R.id.synopsis);

            logo.setVisibility(View.GONE);
            ftuContainer.setVisibility(View.VISIBLE);

            image.setImageEntity(movie.getImage("poster"));
            name.setText(movie.getName());
            genres.setText(movie.createGenresString());
            description.setText(movie.getDescription());
        }

        // The listener removes itself after the first layout that has content, so the stretch
        // happens once.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new SignUpScrollListener(this));
        signUpButton.setOnClickListener(this);

        // Done on the confirmation field submits, the same as the sign-up button.
        confirmationField.setOnEditorActionListener(new SignUpEditorListener(this));

        focusView(emailField);
    }

    protected SpannableString createTermsText() {
        final String termsText = getString(R.string.terms_and_conditions_link);
        final String privacyText = getString(R.string.privacy_policy_link);
        // Both link texts are inserted into the sentence, then located with indexOf to place the
        // spans. For example, if the sentence were "By pressing Done you agree to our Terms and
        // Privacy" with termsText "Terms", the terms span would cover 34 to 39.
        final String allText = getString(R.string.by_pressing_done_you_agree_our, termsText, privacyText);
        final SpannableString text = new SpannableString(allText);
        final TermsSpan termsAction = new TermsSpan(this);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span. indexOf uses
        // the first occurrence of each link text.
        text.setSpan(termsAction, allText.indexOf(termsText), allText.indexOf(termsText) + termsText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        final ActionClickableSpan privacyPolicyAction = new ActionClickableSpan(this);
        text.setSpan(privacyPolicyAction, allText.indexOf(privacyText), allText.indexOf(privacyText) + privacyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }


    @Override
    public void handleLoaderResult(Loader<Bundle> loader, Bundle data) {
        final int loaderId = loader.getId();

        if (loaderId == 6) {
            // Inputs are re-enabled before branching, so the form unlocks on both success and
            // failure.
            showActionBar();

            final Meta meta = Meta.from(data);

            if (data.getBoolean("success")) {
                // Saved so that the sign-in screen prefills this address next time.
                Preferences.putString("last_used_email", emailField.getText().toString());

                JoinUpTracker.getInstance().markUserCreationSuccess();

                handler.post(new LaunchIntentRunnable(this));
            } else {
                JoinUpTracker.getInstance().markUserCreationError();

                handler.post(new ShowMetaRunnable(this, meta));
            }
        }

        super.handleLoaderResult(loader, data);
    }

    protected void showSignUpError(Meta meta) {
        // Username errors are checked before password errors, so at most one field message shows.
        // A null Meta, or any other error, falls through to a generic toast.
        if (meta != null) {
            if (meta.isErrorParam("username")) {
                // non_unique_param maps to user_already_exists. Any other username error maps to
                // invalid_email.
                if (meta.isError("non_unique_param")) {
                    showEmailError(R.string.user_already_exists);
                } else {
                    showEmailError(R.string.invalid_email);
                }
                return;
            } else if (meta.isErrorParam("password")) {
                // invalid_param maps to the not-secure-enough message. Any other password error
                // maps to invalid_password.
                if (meta.isError("invalid_param")) {
                    showPasswordError(R.string.password_not_secure_enough);
                } else {
                    showPasswordError(R.string.invalid_password);
                }
                return;
            }
        }

        Toast.makeText(getActivity(), R.string.cant_sign_up, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sign_up) {
            attemptSignUp();
        }
    }

    private void showEmailError(final int stringResId) {
        showError(emailError, stringResId);
    }

    private void showPasswordError(final int stringResId) {
        showError(passwordError, stringResId);
    }

    private void showConfirmationError(final int stringResId) {
        showError(confirmationError, stringResId);
    }

    private void showError(final TextView errorField, final int stringResId) {
        // Hides every error first, so only one message is visible. The message id is also reported
        // to LocalyticsTracker.
        hideErrors();
        errorField.setVisibility(View.VISIBLE);
        errorField.setText(stringResId);

        LocalyticsTracker.getInstance().trackAppErrorRes("sign up error", stringResId);
    }

    private void hideErrors() {
        emailError.setVisibility(View.GONE);
        passwordError.setVisibility(View.GONE);
        confirmationError.setVisibility(View.GONE);
    }

    protected void attemptSignUp() {
        hideErrors();
        // Checks run in order: email, then password, then confirmation. The first failure stops
        // the rest, so later fields get neither an error nor an entered event.
        if (validateEmail() && validatePassword() && validateConfirmation()) {
            final Bundle args = new Bundle();
            args.putString("username", emailField.getText().toString());
            args.putString("password", passwordField.getText().toString());
            args.putBoolean("is_critical_for_page", false);
            args.putBoolean("ConnectionErrorNotifier.FORCE_NOTIFICATION_IF_NEEDED", true);

            // The checkbox states go in as marketing_preferences flags, one for the provider and
            // one for affiliates.
            args.putBoolean("marketing_preferences[lebara]", marketingProviderCheck.isChecked());
            args.putBoolean("marketing_preferences[affiliate]", marketingPartnersCheck.isChecked());

            if (movie != null) {
                args.putString("ftu", movie.getId());
            }

            // "Tried" is recorded only when validation passes. A failed check records a creation
            // error instead.
            JoinUpTracker.getInstance().markUserCreationTried();

            // restartLoader replaces any earlier request. The form stays locked until
            // handleLoaderResult runs for loader 6.
            getLoaderManager().restartLoader(6, args, this).forceLoad();
            hideActionBar();
        } else {
            JoinUpTracker.getInstance().markUserCreationError();
        }
    }

    private boolean validateEmail() {
        final Editable email = emailField.getText();

        // A non-empty field counts as entered for tracking, even when its format then fails.
        if (TextUtils.isEmpty(email)) {
            showEmailError(R.string.email_field_is_empty);
            return false;
        } else JoinUpTracker.getInstance().markEmailEntered();

        if (!Pattern.matches(".+@.+\\..+", email)) {
            showEmailError(R.string.invalid_email);
            return false;
        }

        return true;
    }

    private boolean validatePassword() {
        final Editable password = passwordField.getText();

        if (TextUtils.isEmpty(password)) {
            showPasswordError(R.string.password_field_is_empty);
            return false;
        } else {
            JoinUpTracker.getInstance().markPasswordEntered();
        }

        // Requires at least eight characters: "abcdefgh" passes, while "abcdefg" (7) fails with
        // the not-secure-enough message. No other strength rule is checked here.
        if (password.length() < 8) {
            showPasswordError(R.string.password_not_secure_enough);
            return false;
        }

        return true;
    }

    private boolean validateConfirmation() {
        final Editable confirmation = confirmationField.getText();

        if (TextUtils.isEmpty(confirmation)) {
            showConfirmationError(R.string.invalid_confirmation);
            return false;
        } else {
            JoinUpTracker.getInstance().markConfirmPasswordEntered();
        }

        // TextUtils.equals compares the two Editables by content, so "secret12" matches only the
        // identical text in the password field.
        if (!TextUtils.equals(confirmation, passwordField.getText())) {
            showConfirmationError(R.string.passwords_do_not_match);
            return false;
        }

        return true;
    }

    @Override
    public void hideActionBar() {
        super.hideActionBar();
        signUpButton.setEnabled(false);
        passwordField.setEnabled(false);
        emailField.setEnabled(false);
        confirmationField.setEnabled(false);
    }

    @Override
    public void showActionBar() {
        super.showActionBar();
        signUpButton.setEnabled(true);
        passwordField.setEnabled(true);
        emailField.setEnabled(true);
        confirmationField.setEnabled(true);
    }
}
