/*
 * Re-exports the app's ListRecyclerView styleable array and its attribute indexes, including the
 * framework's android:orientation, for reading that view's XML attributes.
 */
package com.talnemex.tv.resources;

import com.lebara.lebaraplay.R;

/**
 * Styleable attributes of the app's own views.
 */
public final class AppResources {
    public static final int[] ListRecyclerView = R.styleable.ListRecyclerView;
    public static final int ListRecyclerView_android_orientation = R.styleable.ListRecyclerView_android_orientation;
    public static final int ListRecyclerView_dividerSize = R.styleable.ListRecyclerView_dividerSize;
    public static final int ListRecyclerView_allowWrapContent = R.styleable.ListRecyclerView_allowWrapContent;
}
