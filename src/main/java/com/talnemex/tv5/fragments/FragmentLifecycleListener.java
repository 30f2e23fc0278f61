/*
 * Callbacks that ContentFragment sends to each registered listener after its own handling of the
 * matching lifecycle step, passing itself and, for creation and state saving, the bundle.
 */
package com.talnemex.tv5.fragments;

import android.os.Bundle;

public interface FragmentLifecycleListener {
    void onAttached(ContentFragment node);

    void onCreated(ContentFragment node, Bundle savedInstanceState);

    void onStarted(ContentFragment node);

    void onSaveState(ContentFragment node, Bundle outState);

    void onViewCreated(ContentFragment node);

    void onStopped(ContentFragment node);

    void onActivityCreated(ContentFragment node);

    void onResumed(ContentFragment node);

    void onPaused(ContentFragment node);
}
