/*
 * Tags a screen each time a top-level content fragment resumes, using the tag registered for its
 * class; fragments with a parent are skipped.
 */
package com.talnemex.tv5.lebara.analytics;

import com.talnemex.tv5.fragments.ContentFragment;
import com.talnemex.tv5.fragments.listeners.BasePageListener;

public class ScreenTracker extends BasePageListener {
    @Override
    public void onResumed(ContentFragment fragment) {
        super.onResumed(fragment);
        if (!fragment.hasParentFragment()) {
            LocalyticsTracker.getInstance().tagScreenFor(fragment.getClass());
        }
    }
}
