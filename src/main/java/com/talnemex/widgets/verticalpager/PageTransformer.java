package com.talnemex.widgets.verticalpager;

import android.view.View;

/**
 * Transforms a page according to its scroll position.
 */
public interface PageTransformer
{
    /**
     * Implementations adjust the page view to match the given position.
     */
    public void transformPage(View page, float position);
}
