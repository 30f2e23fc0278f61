/*
 * Runs one chain task in the background: it executes the request, then asks the expander for
 * follow-ups against the loader's shared result bundle. Both results go back to ChainLoader in
 * onPostExecute. The start time captured at creation lets the loader ignore finishes and
 * cancellations from an earlier run.
 */
package com.talnemex.tv5.e.loader;

import android.os.AsyncTask;
import android.os.Bundle;

import java.util.List;

final class ChainTaskRunner extends AsyncTask<Void, Void, TaskResult> {
    final ChainLoader loader;
    private final LoadTask task;
    private long startTime;
    /**
     * Holds the loader's shared result bundle, passed in by startTasks; it is both the expander
     * input and the lock.
     */
    private Bundle args;

    ChainTaskRunner(ChainLoader loader, LoadTask task, long startTime, Bundle args) {
        super();
        this.loader = loader;
        this.task = task;
        this.startTime = startTime;
        this.args = args;
    }

    @Override
    protected TaskResult doInBackground(Void... params) {
        Bundle runningResult = task.target.executeOffline(loader.getContext(), task.args);

        List<LoadTask> followUps = null;
        if (task.chainer != null) {
            // The loader writes the same result on the main thread, and other runners here.
            synchronized (args) {
                followUps = task.chainer.expand(args, runningResult, loader.getContext());
            }
        }

        return new TaskResult(task, runningResult, followUps);
    }

    @Override
    protected void onPostExecute(TaskResult data) {
        publishResult(data);
    }

    protected void publishResult(TaskResult data) {
        loader.onTaskFinished(data.task, data.args, startTime, data.followUps);
    }

    @Override
    protected void onCancelled() {
        loader.onTaskCancelled(startTime);
    }
}
