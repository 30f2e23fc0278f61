/*
 * After the landing request, builds the page's sections from the context and request params and
 * stores them in the response under "items". It returns the follow-up requests the section builder
 * collected, for the chain to run next.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;
import android.os.Bundle;

import com.talnemex.tv5.e.loader.LoadTask;
import com.talnemex.tv5.e.loader.TaskExpander;

import java.util.List;

class LandingPageParser implements TaskExpander {
    final LandingPageLoaderFactory owner;

    LandingPageParser(LandingPageLoaderFactory owner) {
        this.owner = owner;
    }

    @Override
    public List<LoadTask> expand(Bundle response, Bundle param, Context context) {
        final LandingSectionBuilder builder = new LandingSectionBuilder(context, param);
        builder.buildSections();
        response.putParcelableArrayList("items", builder.getSections());
        return builder.getRequests();
    }
}
