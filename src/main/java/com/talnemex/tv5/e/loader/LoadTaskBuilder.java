/*
 * Fluent builder for LoadTask: each setter stores its value and returns the builder. build creates
 * a new LoadTask from the values current at that moment. Expander, callback and args default to
 * null, and target stays null unless set.
 */
package com.talnemex.tv5.e.loader;

import android.os.Bundle;

import com.talnemex.tv5.loader.HttpRequestRunner;

public final class LoadTaskBuilder {
    private HttpRequestRunner target;
    private TaskExpander chainer = null;
    private ResultCallback callback = null;
    private Bundle args = null;

    public LoadTaskBuilder setTarget(HttpRequestRunner target) {
        this.target = target;
        return this;
    }

    public LoadTaskBuilder setChainer(TaskExpander chainer) {
        this.chainer = chainer;
        return this;
    }

    public LoadTaskBuilder setCallback(ResultCallback callback) {
        this.callback = callback;
        return this;
    }

    public LoadTaskBuilder setArgs(Bundle args) {
        this.args = args;
        return this;
    }

    public LoadTask build() {
        return new LoadTask(target,chainer,callback,args);
    }
}
