// Stand-in for the ShowcaseView library (not served): the target of a hint, a view on screen.
package com.d.a.a.b;

import android.view.View;

public class c {
    final View view;

    public c(View view) {
        this.view = view;
    }

    /**
     * The view's top-left corner in the window.
     */
    public int[] location() {
        final int[] xy = new int[2];
        view.getLocationInWindow(xy);
        return xy;
    }
}
