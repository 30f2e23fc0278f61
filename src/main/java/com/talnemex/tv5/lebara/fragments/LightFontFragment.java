/*
 * Base content fragment that draws its title in the light font. Besides the inherited lifecycle
 * listeners, it registers a connection-refresh listener and a screen tracker.
 */
package com.talnemex.tv5.lebara.fragments;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.fragments.ContentFragment;
import com.talnemex.tv5.fragments.FragmentLifecycleListener;
import com.talnemex.tv5.fragments.listeners.ConnectionRefreshPage;
import com.talnemex.tv5.lebara.analytics.ScreenTracker;
import com.talnemex.utils.FontUtils;

import java.util.List;

public class LightFontFragment extends ContentFragment {
    @Override
    protected void applyTitleText(CharSequence title) {
        super.applyTitleText(FontUtils.applyFontSpan(getActivity(), title, getString(R.string.font_light)));
    }

    @Override
    protected void registerListeners(List<FragmentLifecycleListener> listeners) {
        // The parent's listeners are kept, and the two extra listeners are appended after them.
        super.registerListeners(listeners);
        listeners.add(new ConnectionRefreshPage());
        listeners.add(new ScreenTracker());
    }
}
