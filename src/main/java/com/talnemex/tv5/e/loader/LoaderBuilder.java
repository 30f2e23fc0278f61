/*
 * Collects load tasks in insertion order for a BundleLoader, which runs them sequentially and
 * appends follow-ups to its queue. The shorter add methods pass null for the omitted expander,
 * callback or args. build hands the builder's own list to the loader, and BundleLoader copies it
 * into a fresh queue on each load.
 */
package com.talnemex.tv5.e.loader;

import android.content.Context;
import android.os.Bundle;

import com.talnemex.tv5.loader.HttpRequestRunner;

import java.util.LinkedList;

public class LoaderBuilder {
    LinkedList<LoadTask> tasks = new LinkedList<LoadTask>();

    public LoaderBuilder addStep(HttpRequestRunner target) {
        return addStepWithCallbackAndArgs(target, null, null, null);
    }

    public LoaderBuilder addStepWithCallback(HttpRequestRunner target, TaskExpander expander, ResultCallback callback) {
        return addStepWithCallbackAndArgs(target, expander, callback, null);
    }

    public LoaderBuilder addStepWithCallbackAndArgs(HttpRequestRunner target, TaskExpander expander, ResultCallback callback, Bundle args) {
        LoadTask task = new LoadTaskBuilder()
                .setTarget(target)
                .setChainer(expander)
                .setCallback(callback)
                .setArgs(args)
                .build();
        return addStep(task);
    }

    public LoaderBuilder addStep(LoadTask task) {
        tasks.add(task);
        return this;
    }

    public BundleLoader build(Context context, Bundle args) {
        return new BundleLoader(context, args, tasks);
    }
}
