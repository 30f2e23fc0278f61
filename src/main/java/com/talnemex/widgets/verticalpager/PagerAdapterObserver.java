/*
 * Sends both change and invalidation notifications from the adapter to pager.dataSetChanged, so
 * the pager treats the two alike.
 */
package com.talnemex.widgets.verticalpager;

import android.database.DataSetObserver;

class PagerAdapterObserver extends DataSetObserver
{
    final VerticalViewPager pager;

    PagerAdapterObserver(VerticalViewPager pager)
    {
        this.pager = pager;
    }

    @Override
    public void onChanged()
    {
        pager.dataSetChanged();
    }

    @Override
    public void onInvalidated()
    {
        pager.dataSetChanged();
    }
}
