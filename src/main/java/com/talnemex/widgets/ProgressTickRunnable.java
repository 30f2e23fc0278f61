/*
 * Moves a BookshelfProgressBar's active dot forward by one, notifies its listener with fromUser
 * false, redraws the bar and reposts its timerRunnable after animationTimerMs.
 */
package com.talnemex.widgets;

class ProgressTickRunnable implements Runnable {

    final BookshelfProgressBar progressBar;

    ProgressTickRunnable(BookshelfProgressBar bar) {
        progressBar = bar;
    }

    @Override
    public void run() {
        // With zero dots it neither advances nor reposts, which ends the loop and avoids a modulo
        // by zero.
        if (progressBar.dotsCount > 0) {
            // Wraps after the last dot: with 5 dots, progress 4 becomes 0.
            progressBar.progress = (progressBar.progress + 1) % progressBar.dotsCount;
            if (progressBar.progressChangeListener != null) {
                progressBar.progressChangeListener.onProgressChanged(progressBar, progressBar.progress, false);
            }
            progressBar.invalidate();
            progressBar.handler.postDelayed(progressBar.timerRunnable, progressBar.animationTimerMs);
        }
    }

}
