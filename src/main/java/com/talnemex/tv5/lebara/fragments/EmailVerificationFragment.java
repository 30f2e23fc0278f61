/*
 * Screen where a user types the PIN from a verification email, confirms it, asks for the email to
 * be resent, or skips. Each edit of the PIN field re-evaluates the confirm button through a text
 * watcher. Confirming or pressing Done restarts loader 54 with the PIN, and the resend link
 * restarts loader 53. Both results arrive in handleLoaderResult, which checks the HTTP status and
 * posts a small task to the handler, so the result dialog opens after the loader callback returns.
 * The autoStart flag, read from the arguments, marks the sign-up flow: it shows the skip button,
 * leaves the title unset and turns on the JoinUpTracker step tracking.
 */
package com.talnemex.tv5.lebara.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.activity.BackHandler;
import com.talnemex.tv5.lebara.activities.LoginActivity;
import com.talnemex.tv5.lebara.analytics.JoinUpTracker;
import com.talnemex.tv5.lebara.analytics.LocalyticsTracker;
import com.talnemex.tv5.lebara.catalog.PasswordPrompter;
import com.talnemex.utils.Preferences;

public class EmailVerificationFragment extends LightFontFragment implements View.OnClickListener, BackHandler {
    /**
     * True when the arguments carry is_init_flow set to true. It stays false when there are no
     * arguments, so the title is set and step tracking is off.
     */
    protected boolean autoStart;
    private EditText pinField;
    private View confirmButton;
    /**
     * Holds the host when it is a LoginActivity. It may be null, and onSkip and onBackPressed
     * check for that before falling back to plain back handling.
     */
    private LoginActivity activityCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            autoStart = args.getBoolean("is_init_flow");
        }

        // Only the stand-alone screen gets a title here; in the sign-up flow the title field is
        // left untouched.
        if (!autoStart) {
            title = getString(R.string.email_verification);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activityCallback = findHost(LoginActivity.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up_complete, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        confirmButton = view.findViewById(R.id.confirm);
        pinField = (EditText) view.findViewById(R.id.pin);
        View skipButton = view.findViewById(R.id.skip);
        TextView resendButton = (TextView) view.findViewById(R.id.resend_email);

        pinField.addTextChangedListener(new PinTextWatcher(this));
        pinField.setOnEditorActionListener(new PinEditorActionListener(this));
        // The label is a spanned string whose click-here part is clickable, and LinkMovementMethod
        // is what lets that span receive taps.
        resendButton.setText(buildResendText());
        resendButton.setMovementMethod(LinkMovementMethod.getInstance());

        // The skip button is shown only in the sign-up flow, but the click listener is attached
        // either way.
        skipButton.setVisibility(autoStart ? View.VISIBLE : View.GONE);
        skipButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Sets the initial enabled state. Without this call the button keeps its layout default
        // until the first keystroke.
        updateConfirmState();
    }

    @Override
    public void onLoadFinished(Loader loader, Object bundle) {
        handleLoaderResult(loader, (Bundle) bundle);
    }

    /**
     * Enables confirm only for non-empty text. It runs on every text change, so in the sign-up
     * flow markPinEntered fires on each edit that leaves text in the field, not just once.
     */
    final void updateConfirmState() {
        boolean enabled = pinField.getText() != null && !TextUtils.isEmpty(pinField.getText());

        if (enabled && autoStart) {
            JoinUpTracker.getInstance().markPinEntered();
        }

        confirmButton.setEnabled(enabled);
    }

    /**
     * Inserts the localized click-here text into the full sentence, then makes just that substring
     * clickable. If the translated sentence doesn't contain it, indexOf returns -1 and the text is
     * shown with no link. For example, a clickHere of length 10 found at index 20 gets a span over
     * 20 to 30.
     */
    private SpannableString buildResendText() {
        String clickHere = getString(R.string.click_here);
        String fullString = getString(R.string.resend_email_full_text, clickHere);
        SpannableString spannableString = new SpannableString(fullString);

        ClickableSpan clickableSpan = new ResendEmailSpan(this);

        int startIndex = fullString.indexOf(clickHere);
        if (startIndex >= 0) {
            spannableString.setSpan(clickableSpan, startIndex, startIndex + clickHere.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    final void resendEmail() {
        // Does nothing when the fragment is not added. Otherwise it hides the action bar while
        // loader 53 runs, and handleLoaderResult shows it again.
        if (isAdded()) {
            if (autoStart) {
                JoinUpTracker.getInstance().markPinResent();
            }

            hideActionBar();
            // restartLoader replaces any earlier loader with this id, so each tap sends a fresh
            // request.
            getLoaderManager().restartLoader(53, null, this).forceLoad();
        }
    }

    @Override
    public void handleLoaderResult(Loader<Bundle> loader, Bundle data) {
        // The action bar is restored for every result, including null data and other loader ids.
        showActionBar();

        // Null data, or data for which the password-error check returns true, produces no dialog.
        if (data != null && !isHttpError(data)) {
            if (loader.getId() == 53) {
                // Only an exact 200 counts as success; any other status, such as 204, shows the
                // error message.
                final boolean success = data.getInt("http_status_code") == 200;
                handler.post(new EmailCheckResultTask(this, success));
            } else if (loader.getId() == 54) {
                final boolean success = data.getInt("http_status_code") == 200;

                if (success) {
                    // This timestamp is stored only after a confirmation that returned 200.
                    Preferences.putLong("PreferenceTags.last_user_update", System.currentTimeMillis());
                }

                handler.post(new EmailConfirmResultTask(this, success));
            }
        }

        super.handleLoaderResult(loader, data);
    }

    /**
     * Delegates to PasswordPrompter. A true return makes the caller skip its own result handling.
     */
    private boolean isHttpError(Bundle data) {
        PasswordPrompter prompter = new PasswordPrompter(this);
        return prompter.handlePasswordError(data);
    }

    /**
     * On success, the dialog's OK button goes through VerificationDismissListener to onSkip and
     * leaves the screen. On failure the user stays here to retry, and the error is reported to the
     * tracker.
     */
    void showVerifyResult(boolean success) {
        if (success) {
            if (autoStart) {
                JoinUpTracker.getInstance().markEmailVerifySuccess();
            }

            showMessageDialog(R.string.email_verified, new VerificationDismissListener(this));

        } else {
            if (autoStart) {
                JoinUpTracker.getInstance().markEmailVerifyError();
            }

            showMessageDialog(R.string.email_not_verified, null);
            LocalyticsTracker.getInstance().trackAppErrorRes("email verification", R.string.email_not_verified);
        }
    }

    /**
     * Ends sign-up through LoginActivity when it is the host; otherwise it behaves like the back
     * key.
     */
    final void onSkip() {
        if (activityCallback == null) {
            getActivity().onBackPressed();
        } else {
            activityCallback.finishSignUp();
        }
    }

    void showSentResult(boolean success) {
        if (success) {
            showMessageDialog(R.string.validation_email_sent, null);
        } else {
            showMessageDialog(R.string.validation_email_sent_error, null);
        }
    }

    /**
     * The dialog can't be cancelled, so the user must press OK. With a null listener, OK just
     * closes it.
     */
    private void showMessageDialog(int message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.email_verification)
                .setMessage(message)
                .setPositiveButton(R.string.ok, listener)
                .setCancelable(false)
                .show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.skip) {
            if (autoStart) {
                JoinUpTracker.getInstance().markPinSkipped();
            }

            onSkip();

        } else if (v.getId() == R.id.confirm) {
            submitPin();
        }
    }

    final void submitPin() {
        // Repeats the emptiness check from updateConfirmState, because the Done key reaches this
        // method even while the button is disabled.
        if (pinField.getText() != null && !TextUtils.isEmpty(pinField.getText())) {
            if (autoStart) {
                JoinUpTracker.getInstance().markEmailVerifyTried();
            }

            Bundle bundle = new Bundle();
            bundle.putString("pin", pinField.getText().toString());

            hideActionBar();
            getLoaderManager().restartLoader(54, bundle, this).forceLoad();
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean result = false;

        // Similar behaviour as of onSkip.
        if (activityCallback != null) {
            activityCallback.finishSignUp();

            result = true;
        }

        return result;
    }
}
