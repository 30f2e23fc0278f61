/*
 * Shows a single anonymizer-blocked dialog in response to broadcasts. onReceive posts to a
 * Handler, so showDialog runs on the looper of the thread that created the receiver. showDialog
 * builds an alert with a clickable contact link. The dialogShown flag is set when the dialog opens
 * and cleared by AnonymizerDialogDismissListener, which keeps repeated broadcasts from stacking
 * dialogs while one is visible.
 */
package com.talnemex.tv5.lebara.notices;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.baselib.app.ActivityTracker;
import com.talnemex.baselib.app.BaseActivity;
import com.talnemex.tv5.app.receivers.BaseStartupReceiver;

public final class AnonymizerDialogReceiver extends BaseStartupReceiver {

    final ActivityTracker activity;
    final Handler handler = new Handler();

    /**
     * Package-private so the dismiss listener can reset it.
     */
    boolean dialogShown = false;

    public AnonymizerDialogReceiver(ActivityTracker activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handler.post(new AnonymizerDialogRunnable(this));
    }

    protected void showDialog() {
        final BaseActivity baseActivity = activity.getActivity(BaseActivity.class);
        // Without a tracked BaseActivity there is nowhere to attach the dialog, so the broadcast
        // is dropped; so it is while that activity is stopped.
        if (baseActivity != null && baseActivity.isShown() && !dialogShown) {
            dialogShown = true;
            // The inflated layout root is cast to TextView, so the layout must have a TextView at
            // its root.
            final TextView dialogView = (TextView) (LayoutInflater.from(baseActivity).inflate(R.layout.anonymizer_blocked, null));
            dialogView.setText(buildMessage(baseActivity));
            // LinkMovementMethod is what makes the URLSpan from buildMessage respond to taps.
            dialogView.setMovementMethod(LinkMovementMethod.getInstance());
            final AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);
            // The positive button has no listener of its own; tapping it just dismisses the
            // dialog, which fires the dismiss listener and clears the flag.
            builder
                .setTitle(R.string.anonymizer_blocked_title)
                .setView(dialogView)
                .setPositiveButton(R.string.ok, null)
                .setOnDismissListener(new AnonymizerDialogDismissListener(this))
                .show();
        }
    }

    /**
     * The contact link text is formatted into the message, and the span is then placed over the
     * first occurrence of that text, pointing at the contact address string. Example: if link is
     * "contact us" and starts at index 20, the span covers 20 to 30.
     */
    private SpannableString buildMessage(BaseActivity baseActivity) {
        final String link = baseActivity.getString(R.string.contact_us_link);
        final String message = baseActivity.getString(R.string.anonymizer_blocked_message, link);
        final SpannableString result = new SpannableString(message);
        result.setSpan(
            new URLSpan(baseActivity.getString(R.string.contact_us_address)),
            message.indexOf(link),
            message.indexOf(link) + link.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return result;
    }
}
