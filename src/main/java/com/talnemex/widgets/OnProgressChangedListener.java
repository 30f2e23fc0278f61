package com.talnemex.widgets;

/**
 * ProgressTickRunnable calls this with fromUser false on every automatic tick.
 */
public interface OnProgressChangedListener {
    /**
     * Notification that the progress level has changed. Clients can use the fromUser parameter
     * to distinguish user-initiated changes from those that occurred programmatically.
     *
     * @param progressBar The BookshelfProgressBar whose progress has changed
     * @param progress The current active dot index
     * @param fromUser True if the progress change was initiated by the user.
     */
    void onProgressChanged(BookshelfProgressBar progressBar, int progress, boolean fromUser);
}
