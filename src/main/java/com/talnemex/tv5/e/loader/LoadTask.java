/*
 * Describes one loader step: the request runner plus an optional expander, result callback and
 * args. args is mutable because ChainLoader fills in its own args when it is null.
 */
package com.talnemex.tv5.e.loader;

import android.os.Bundle;

import com.talnemex.tv5.loader.HttpRequestRunner;

public final class LoadTask {
    public final HttpRequestRunner target;
    public final TaskExpander chainer;
    public final ResultCallback callback;
    public Bundle args;


    public LoadTask(HttpRequestRunner target) {
        this(target, null, null, null);
    }

    public LoadTask(HttpRequestRunner target, TaskExpander expander, ResultCallback callback, Bundle args) {
        this.target = target;
        this.chainer = expander;
        this.callback = callback;
        this.args = args;
    }
}
