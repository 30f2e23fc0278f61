/*
 * Callback for the subscriptions request that sets the landing title section's text once the
 * user's subscriptions are known.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;
import android.os.Bundle;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.e.loader.ResultCallback;
import com.talnemex.tv5.lebara.data.Subscription;
import com.talnemex.tv5.lebara.data.TitleSection;

import java.util.ArrayList;

final class TitleResultHandler implements ResultCallback {
    private final TitleSection section;
    /**
     * name is the language name and label is the page title; both fill the two format arguments of
     * either title string.
     */
    private final String name;
    private final String label;

    TitleResultHandler(TitleSection section, String name, String label) {
        this.section = section;
        this.name = name;
        this.label = label;
    }

    @Override
    public void onResult(Bundle args, Bundle result, Context context) {
        final ArrayList<Subscription> subscriptions = result.getParcelableArrayList("items");
        final String title;
        // A missing or empty "items" list counts as no subscriptions and selects landing_title;
        // one or more subscriptions selects landing_subscribed_title.
        if (subscriptions == null || subscriptions.isEmpty()) {
            title = context.getString(R.string.landing_title, name, label);
        } else {
            title = context.getString(R.string.landing_subscribed_title, name, label);
        }
        section.setTitle(title);
    }
}
