package com.talnemex.widgets;

/**
 * Told when the active page of a PageIndicator changes: onPageSelected for a tap (fromUser true),
 * onProgressChanged for an automatic advance (fromUser false).
 */
public interface PageIndicatorListener {
    void onPageSelected(PageIndicator indicator, int page, boolean fromUser);

    void onProgressChanged(PageIndicator indicator, int page, boolean fromUser);
}
