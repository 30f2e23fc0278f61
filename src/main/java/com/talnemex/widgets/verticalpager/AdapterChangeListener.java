package com.talnemex.widgets.verticalpager;

import android.support.v4.view.PagerAdapter;

/**
 * Used internally to monitor when adapters are switched.
 */
interface AdapterChangeListener
{
    /**
     * Receives the adapter being replaced and its replacement.
     */
    public void onAdapterChanged(PagerAdapter oldAdapter, PagerAdapter newAdapter);
}
