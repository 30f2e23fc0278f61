package com.talnemex.widgets.verticalpager;

/**
 * Allows the pager adapter to provide relative height factors of its pages.
 */
public interface PageHeightProvider {
    /**
     * Implemented by HeaderOffsetPagerAdapter, where 1 means a full-height page.
     */
    public float getPageHeight(int position);
}
