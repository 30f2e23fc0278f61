/*
 * Advances a PageIndicator to its next page, wrapping past the last: with pageCount 3, page 2
 * moves to 0. It redraws, tells any listener with false as the third argument, and reposts
 * timerRunnable after animationTimerMs in place of any pending post. With one page or none it does
 * nothing and stops rescheduling.
 */
package com.talnemex.widgets;

class PageIndicatorAutoScrollTask implements Runnable {
    final PageIndicator indicator;

    PageIndicatorAutoScrollTask(PageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void run() {
        if (indicator.pageCount > 1) {
            indicator.activePage = (indicator.activePage + 1) % indicator.pageCount;
            indicator.invalidate();

            if (indicator.progressChangeListener != null) {
                indicator.progressChangeListener.onProgressChanged(indicator, indicator.activePage, false);
            }
            indicator.handler.removeCallbacks(indicator.timerRunnable);
            indicator.handler.postDelayed(indicator.timerRunnable, indicator.animationTimerMs);
        }
    }
}
