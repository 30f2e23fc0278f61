package com.talnemex.baselib.app;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.talnemex.utils.AppLog;

import java.util.ArrayList;

/**
 * Calls onForeground and onBackground callbacks when app goes in and out of the foreground.
 */
public class ForegroundSwitchCallback extends ActivityLifecycleAdapter {
    /**
     * Tasks run through the handler on the next return to the foreground, then are discarded.
     */
    protected ArrayList<Runnable> pendingTasks;
    protected Handler handler;

    /**
     * True while the application is considered to be in the background.
     */
    protected volatile boolean inBackground = false;

    /**
     * Tracks the amount of resumed Activities in this application.
     * Used for checking whether the application goes to the background.
     */
    protected int activityCount = 0;

    /**
     * A single instance, so removeCallbacks cancels exactly what onPaused posted.
     */
    private Runnable delayedTask = new DelayedForegroundTask(this);

    /**
     * Time in milliseconds when the last resumed activity was paused.
     */
    protected long backgroundedAt = -1;

    /**
     * Creates a listener that allows onBackground and onForeground callbacks trigger.
     */
    public ForegroundSwitchCallback(Context context) {
        // Carry over the activity count of the current instance.
        ForegroundSwitchCallback instance = BaseApplication.getInstance().getDependencies();
        // Only the count is carried over; inBackground, backgroundedAt and pending tasks start
        // fresh.
        if (instance != null) {
            this.activityCount = instance.activityCount;
        }
        this.handler = new Handler();
        this.pendingTasks = new ArrayList<Runnable>();
    }


    @Override
    public void onResumed(Activity activity) {

        activityCount += 1;
        handler.removeCallbacks(delayedTask);
        final long intervalMs = 1500;
        // True when resumed within 1500 ms of the pause that brought the count to zero. The
        // initial -1 makes it false until then.
        boolean bluetoothChanged = (System.currentTimeMillis() - backgroundedAt) <= intervalMs;

        AppLog.debug("ForegroundBackgroundSwitchCallback", "Activity onResumed ", activity.getClass(), " ", activityCount);

        // After a real background, a resume outside the window restores the foreground and calls
        // onActivityForegrounded.
        if (inBackground && !bluetoothChanged) {
            enterForeground();
            onActivityForegrounded(activity);
            return;
        }

        // Inside the window (the background task was cancelled above), a quick activity switch
        // never triggers onBackgrounded or onActivityForegrounded.
        if (bluetoothChanged) {
            // No need to perform 'onBackgrounded'. Different activity appeared.
            enterForeground();
        }
    }

    @Override
    public void onPaused(Activity activity) {
        activityCount -= 1;
        AppLog.debug("ForegroundBackgroundSwitchCallback", "Activity onPaused " + activity.getClass() + " " + activityCount);

        // The delay of 1501 ms is one past the 1500 ms resume window, so a resume even at exactly
        // 1500 ms still cancels it.
        if (activityCount <= 0) {
           backgroundedAt = System.currentTimeMillis();
            handler.postDelayed(delayedTask, 1501);
        }
    }

    public void onActivityForegrounded(Activity activity) {

    }

    public void onBackgrounded() {

    }

    /**
     * Idempotent; only the first call flips the flag.
     */
    void enterBackground() {
        if (!inBackground) {
            AppLog.debug("ForegroundBackgroundSwitchCallback", "onBackground ");
            inBackground = true;
        }
    }

    /**
     * Pending tasks run only on a real background to foreground transition.
     */
    private void enterForeground() {
        if (inBackground) {
            AppLog.debug("ForegroundBackgroundSwitchCallback", "onForeground ");
            inBackground = false;
            runPendingTasks();
        }
    }

    private void runPendingTasks() {
        // Snapshot, then clear, so tasks added meanwhile wait for the next transition. Each one is
        // posted, not run inline.
        final Object[] tasks = pendingTasks.toArray();
        pendingTasks.clear();
        for (Object obj : tasks) {
            handler.post((Runnable)obj);
        }
    }
}
