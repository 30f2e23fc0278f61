/*
 * Base for receivers that turn an incoming intent carrying a "message" extra into a user-facing
 * action. onReceive (or dispatch) stores the extras and calls processMessage, which retries
 * through retryTask with a doubling delay until the subclass reports isReady. Once ready, a bundle
 * with a url, channel_id or mt extra becomes pendingBundle. It is handled at once, or, when
 * dialogs are enabled, shown in an alert whose positive button leads to onClick and handlePending.
 * Subclasses supply URL, channel and acknowledgement handling, and setContext must be called first
 * because onReceive ignores intents while context is null.
 */
package com.talnemex.baselib.recievers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.talnemex.baselib.BooleanResources;
import com.talnemex.baselib.StringRes2;
import com.talnemex.baselib.app.BaseApplication;

/**
 * Requirements:
 * 1. Intent should contains "message" field
 *
 */
abstract public class AbstractNotificationReceiver extends BaseReceiver implements DialogInterface.OnClickListener {
    /**
     * Base delay in milliseconds; it is reset to 1000 for each received intent and doubled before
     * every retry, so the waits run 2000, 4000, 8000 ms and so on.
     */
    protected int retryDelay = 1000;
    protected String actionName;
    protected String urlTemplate;
    /**
     * True unless the boolean resource push_action_without_dialog is set; it is computed in
     * setContext.
     */
    protected boolean showDialog;
    protected Handler handler;
    protected Bundle receivedBundle;
    /**
     * Extras of a message that carries an action, kept until the action runs; handlePending clears
     * it.
     */
    protected Bundle pendingBundle;
    protected Context context;
    /**
     * Calls processMessage again through the handler; posted while the subclass is not ready.
     */
    protected final Runnable retryTask = new NotificationRunnable(this);

    public void setContext(Context context) {
        this.context = context;
        if (context != null) {
            showDialog = !context.getResources().getBoolean(BooleanResources.push_action_without_dialog);
        }
    }

    public AbstractNotificationReceiver() {
        // A Handler created with no arguments binds to the looper of the constructing thread, so
        // retries are posted there.
        handler = new Handler();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.context != null) {
            retryDelay = 1000;
            receivedBundle = intent.getExtras();
            // Intents without a "message" string extra are dropped here.
            if (receivedBundle != null && receivedBundle.getString("message") != null) {
                processMessage();
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button given this listener triggers the pending action; buildDialog gives it only to
        // the positive button.
        if (pendingBundle != null)
            handlePending();
    }

    public void dispatch(Intent i) {
        onReceive(context, i);
    }

    /**
     * True when any of url, channel_id or mt is non-empty; an id alone does not count as an
     * action.
     */
    public boolean hasAction(Bundle in) {
        return !TextUtils.isEmpty(in.getString("url"))
                || !TextUtils.isEmpty(in.getString("channel_id"))
                || !TextUtils.isEmpty(in.getString("mt"));
    }

    protected void handlePending() {
        if (context != null) {
            // A url takes precedence: handleUrlBundle receives the whole bundle, and channel_id,
            // mt and id are not examined.
            if (!TextUtils.isEmpty(pendingBundle.getString("url"))) {
                handleUrlBundle(pendingBundle);
                pendingBundle = null;
            } else {
                String value = pendingBundle.getString("channel_id");
                if (!TextUtils.isEmpty(value)) {
                    openChannel(value);
                }
                value = pendingBundle.getString("mt");
                if (!TextUtils.isEmpty(value)) {
                    // Each "$ID" in urlTemplate is replaced by mt, so template "x?$ID" with mt
                    // "42" opens "x?42"; with a null or empty template nothing opens.
                    replaceAndOpen(value, urlTemplate, "$ID");
                }
                String id = pendingBundle.getString("id");
                if (!TextUtils.isEmpty(id)) {
                    // Acceptance is reported only on this non-url path.
                    handleAccept(id, "accepted");
                }
                pendingBundle = null;
            }
        }
    }

    protected void replaceAndOpen(String value, String template, String namePattern) {
        if (!TextUtils.isEmpty(template)) {
            String url = TextUtils.replace(template, new String[]{namePattern}, new String[]{value}).toString();
            if (!TextUtils.isEmpty(url)) {
                openUrl(url);
            }
        }
    }

    abstract public void handleUrlBundle(Bundle pendingBundle);

    abstract public void openUrl(String url);

    abstract public boolean isReady();

    abstract public void openChannel(String value);

    abstract public void sendAccepted(String id);

    /**
     * Only the state "accepted" reaches sendAccepted; the "opened" report from processMessage
     * sends nothing in this class.
     */
    public void handleAccept(String notifyId, String state) {
        if (TextUtils.equals("accepted", state)) {
            sendAccepted(notifyId);
        }
    }

    final void processMessage() {
        try {
            if (!isReady()) {
                // retryDelay is doubled before posting, so the first retry waits 2000 ms, and the
                // next run calls isReady again.
                handler.postDelayed(retryTask, retryDelay *= 2);
            } else {
                String message = receivedBundle.getString("message");
                if (message != null) {
                    String btnName = receivedBundle.getString("action_key");
                    if (hasAction(receivedBundle))
                        pendingBundle = receivedBundle;
                    // Reads the id from pendingBundle when one is set, otherwise from the received
                    // extras.
                    handleAccept((pendingBundle == null ? receivedBundle : pendingBundle).getString("id"), "opened");
                    if (hasAction(receivedBundle) &&
                            !showDialog) {
                        // Aborting stops an ordered broadcast from reaching lower-priority
                        // receivers.
                        if (isOrderedBroadcast()) {
                            abortBroadcast();
                        }
                        handlePending();
                    } else {
                        if (showDialog && context != null) {
                            AlertDialog dialog = buildDialog(message, btnName);
                            dialog.show();
                            // The "sound" flag plays the default notification ringtone together
                            // with the dialog; nothing plays when no dialog is shown.
                            if (receivedBundle.getBoolean("sound")) {
                                Ringtone ringtone = RingtoneManager.getRingtone(context,
                                        Settings.System.DEFAULT_NOTIFICATION_URI);
                                if (ringtone != null) {
                                    ringtone.play();
                                }
                            }
                        }
                        if (isOrderedBroadcast()) {
                            abortBroadcast();
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure, including one from a subclass callback, is logged as a warning instead
            // of propagating out of onReceive or the retry.
            BaseApplication.logWarning(e, null);
        }
    }

    private AlertDialog buildDialog(String message, String btnName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setTitle(StringRes2.app_name)
                .setIcon(android.R.drawable.ic_dialog_info);
        // With an action, the dialog gets Cancel plus a positive button (the action_key text or
        // OK) that triggers onClick; without one, it gets a single dismiss button labelled the
        // same way.
        if (hasAction(receivedBundle)) {
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.setPositiveButton(btnName == null ? context.getString(android.R.string.ok) : btnName, this);
        } else {
            builder.setNegativeButton(btnName == null ?
                    context.getString(android.R.string.ok) : btnName, null);
        }
        return builder.create();
    }
}
