package com.talnemex.widgets.verticalpager;

/**
 * Page change callbacks of the vertical pager.
 */
public interface PageChangeListener
{
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    public void onPageSelected(int position);

    /**
     * Receives the pager's scroll state values, such as 0 as set by ScrollSettleTask.
     */
    public void onPageScrollStateChanged(int state);
}
