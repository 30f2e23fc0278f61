/*
 * Runs its tasks one after another on the loader's background thread. It drains a copy of the task
 * list, so follow-ups returned by a task's expander run after the tasks already queued and the
 * original list stays intact for later loads. Callbacks merge each request result into one shared
 * result bundle. That bundle also gets the loader args under "args" and is kept for late
 * listeners. With exactly one task, a cached bundle is posted first through the handler.
 */
package com.talnemex.tv5.e.loader;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.AsyncTaskLoader;

import com.talnemex.utils.AppLog;

import java.util.LinkedList;
import java.util.List;

public class BundleLoader extends AsyncTaskLoader {
    private final LinkedList<LoadTask> tasks;

    /**
     * The loader arguments.
     */
    private final Bundle args;

    private Bundle lastResult;
    private Handler handler = new Handler();

    @Override
    public Object loadInBackground() {
        return loadAll();
    }

    public BundleLoader(Context context, Bundle args, LinkedList<LoadTask> tasks) {
        super(context);
        this.tasks = tasks;
        this.args = args;
    }

    @Override
    public void registerListener(int id, OnLoadCompleteListener listener) {
        super.registerListener(id, listener);
        // A listener registering after a completed load gets the kept result at once, without
        // reloading.
        if (lastResult != null)
            deliverResult(lastResult);
    }

    public Bundle loadAll() {
        long startTime = System.currentTimeMillis();
        Bundle result = new Bundle();
        LinkedList<LoadTask> queue = new LinkedList<LoadTask>(tasks);

        // Deliver the first cached result while loading the full content
        if (tasks.size() == 1) {
            // The cache lookup uses the loader args even if the single task carries its own.
            Bundle cachedData = tasks.get(0).target.getCachedBundle(args);
            if (cachedData != null) {
                handler.post(new DeliverBundleRunnable(this, cachedData));
            }
        }
        while (!queue.isEmpty()) {
            // poll drains the copy; follow-ups join its tail and run after queued tasks.
            LoadTask task = queue.poll();

            // A task's own args replace the loader args for this request only.
            Bundle requestArgs = task.args == null ? args : task.args;
            Bundle runningResult = task.target.executeOffline(getContext(), requestArgs);

            if (task.callback != null) {
                task.callback.onResult(result, runningResult, getContext());
            }

            if (task.chainer != null) {
                List<LoadTask> followUps = task.chainer.expand(result, runningResult, getContext());

                if (followUps != null) {
                    queue.addAll(followUps);
                }
            }
        }

        result.putBundle("args", args);
        lastResult = result;
        AppLog.debug(this, "load complete in ", System.currentTimeMillis() - startTime, "ms");

        return result;
    }

    @Override
    protected void onReset() {
        // Removes a pending cached-result delivery so it cannot reach the loader after reset.
        handler.removeCallbacksAndMessages(null);
        super.onReset();
    }


}
