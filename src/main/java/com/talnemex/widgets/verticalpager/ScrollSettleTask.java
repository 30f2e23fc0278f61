/*
 * Ends a scroll on the pager by setting its scroll state to 0 and then calling completeScroll.
 */
package com.talnemex.widgets.verticalpager;

class ScrollSettleTask implements Runnable
{
    final VerticalViewPager pager;

    ScrollSettleTask(VerticalViewPager pager)
    {
        this.pager = pager;
    }

    @Override
    public void run()
    {
        pager.setScrollState(0);
        pager.completeScroll();
    }
}
