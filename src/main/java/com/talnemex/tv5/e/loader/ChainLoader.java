package com.talnemex.tv5.e.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.Loader;

import com.talnemex.utils.AppLog;

import java.util.LinkedList;
import java.util.List;

/**
 * Loader which runs its requests in parallel and starts follow-up requests as their results arrive.
 */
public class ChainLoader extends Loader<Bundle> {
    private final LinkedList<LoadTask> tasks;

    /**
     * The loader arguments.
     */
    private final Bundle args;

    /**
     * Last result.
     */
    Bundle result;
    private Handler handler = new Handler();
    private int pendingCount;
    /**
     * Loader run start time.
     */
    private long startTime;

    /**
     * Whether the last result is current.
     */
    private boolean loaded;

    public ChainLoader(Context context, Bundle args, LinkedList<LoadTask> tasks) {
        super(context);
        this.tasks = tasks;
        this.args = args;
    }

    @Override
    public void registerListener(int id, OnLoadCompleteListener<Bundle> listener) {
        super.registerListener(id, listener);
        if (loaded) {
            deliverResult(result);
        }
    }

    @Override
    protected void onForceLoad() {
        startLoading();
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // A forced or repeated start during a run is ignored; the current run keeps going.
        if (!loaded && pendingCount > 0) return; //we already loading.
        result = new Bundle();
        pendingCount = 0;
        // startTime tags this run; callbacks from older runs carry another value and are dropped.
        startTime = System.currentTimeMillis();
        loaded = false;
        // With no tasks nothing is started and no result is ever delivered.
        startTasks(tasks);
    }

    void onTaskCancelled(long startTime) {
        if (this.startTime == startTime) {
            pendingCount--;
        }
    }

    final void onTaskFinished(LoadTask task, Bundle runningResult, long taskStartTime, List<LoadTask> followUps) {
        //	it is possible, that we have rerun others loading (see onStartLoading), so we will be in waiting mode.
        if (this.startTime != taskStartTime) return;
        //	it is possible, that we stopped thin loader
        if (!isStarted()) return;
        if (task.callback != null) {
            synchronized (result) {
                task.callback.onResult(result, runningResult, getContext());
            }
        }
        // Follow-ups are counted before this task is, so one task with two follow-ups goes 1, 3, 2
        // instead of hitting 0 early.
        if (followUps != null) {
            startTasks(followUps);
        }
        pendingCount--;
        if (pendingCount <= 0) {
            stopLoading();
            loaded = true;
            AppLog.debug(this, "load complete in ", System.currentTimeMillis() - startTime, "ms");
            handler.post(new DeliverChainResultRunnable(this));
        }
    }

    private void startTasks(List<LoadTask> tasks) {
        for (LoadTask task : tasks) {
            // Fills null task args with the loader args permanently; later runs reuse them.
            if (task.args == null) {
                task.args = args;
            }
            ChainTaskRunner taskRunner = new ChainTaskRunner(this, task, startTime, result);
            pendingCount++;
            // From Honeycomb execute() runs serially, so the pool executor keeps tasks parallel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                taskRunner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                taskRunner.execute();
            }
        }
    }
}
