/*
 * Callback for scroll changes; the header pager passes the new scroll position, then the old one.
 */
package com.talnemex.widgets.verticalpager;

import android.view.View;

public interface ScrollListener {
    void onScrolled(View v, int dx, int dy, int oldX, int oldY);
}
