/*
 * Turns a received broadcast's extras into a background task. onReceive takes the extras, or an
 * empty Bundle, and processBundle counts attempts under "load_tries" and asks the subclass for a
 * task through createTask. submitTask runs that task on an executor. Once a bundle has been tried
 * three times, or when no task is made, the bundle goes to handle instead.
 */
package com.talnemex.baselib.recievers.async;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talnemex.baselib.recievers.BaseReceiver;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.ParcelUtil;
import com.talnemex.utils.http.task.HttpTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncBundleReceiver<T extends HttpTask> extends BaseReceiver implements BundleHandler {
    /**
     * Created on the first submit and reused for every later task of this receiver instance.
     */
    private ExecutorService executor;

    /**
     * Create task to process from bundle params
     *
     * @param bundle - passed bundle
     * @return task to process in background
     */
    protected abstract T createTask(Bundle bundle);

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent == null) {
            handle(new Bundle());
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                bundle = new Bundle();
            }
            // Set before any value is read, so that custom parcelled classes in the extras can be
            // unparcelled.
            bundle.setClassLoader(getAppClassLoader());
            processBundle(bundle);
        }
    }

    protected void processBundle(Bundle bundle) {
        // process bundle
        if (bundle == null) {
            handle(new Bundle());
        }
        int loadTries = bundle.getInt("load_tries", 0);
        AppLog.debug(this, "exec task", bundle);

        // The count is compared before it is incremented. A bundle arriving with 2 is bumped to 3
        // and still run, while one arriving with 3 goes to handle without a task.
        if (loadTries >= 3) {
            handle(bundle);
        } else {
            bundle.putInt("load_tries", ++loadTries);

            T task = createTask(bundle);
            onTaskPrepared(task, bundle);

            if (task != null) {
                submitTask(task);
            } else {
                handle(bundle);
            }
        }
    }

    protected void onTaskPrepared(T task, Bundle bundle) {
        // Should be overriden to perform any actions after task creation for bundle
    }

    protected void submitTask(T task) {
        if (executor == null) {
            executor = createExecutor();
        }
        executor.submit(task);
    }

    protected ExecutorService createExecutor() {
        return Executors.newCachedThreadPool();
    }

    /**
     * Class loader used to unparcel the received extras
     */
    private ClassLoader getAppClassLoader() {
        return ParcelUtil.classLoader;
    }
}
