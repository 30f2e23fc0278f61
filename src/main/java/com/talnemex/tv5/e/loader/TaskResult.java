/*
 * Carries a finished task, its request result in args and its follow-ups from the background
 * thread to onPostExecute.
 */
package com.talnemex.tv5.e.loader;

import android.os.Bundle;

import java.util.List;

final class TaskResult {
    final LoadTask task;
    final Bundle args;
    final List<LoadTask> followUps;

    TaskResult(LoadTask task, Bundle args, List<LoadTask> followUps) {
        this.task = task;
        this.args = args;
        this.followUps = followUps;

    }
}
