/*
 * Collects load tasks in insertion order and wraps them in a ChainLoader. That loader starts every
 * collected task in parallel and starts expander follow-ups as results arrive. Each add method
 * returns the builder for chaining. build hands over the builder's list itself rather than a copy.
 */
package com.talnemex.tv5.e.loader;

import android.content.Context;
import android.os.Bundle;

import com.talnemex.tv5.loader.HttpRequestRunner;

import java.util.LinkedList;

public class ChainBuilder {
    LinkedList<LoadTask> tasks = new LinkedList<LoadTask>();
    public ChainBuilder addStep(HttpRequestRunner target, TaskExpander expander){
        return addStepWithCallback(target,expander,null,null);
    }

    public ChainBuilder addStepWithCallback(HttpRequestRunner target, TaskExpander expander, ResultCallback callback, Bundle args){
        LoadTask task = new LoadTaskBuilder()
                .setTarget(target)
                .setChainer(expander)
                .setCallback(callback)
                .setArgs(args)
                .build();
        return addTask(task);
    }

    public ChainBuilder addTask(LoadTask task) {
        tasks.add(task);
        return this;
    }

    public ChainLoader build(Context context, Bundle args){
        return new ChainLoader(context,args,tasks);
    }
}
