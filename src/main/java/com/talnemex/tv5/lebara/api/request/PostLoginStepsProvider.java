/*
 * Expands a finished login step into follow-up signup tasks. When the loaded result reports
 * success, it returns the FTU, content languages, profile and marketing requests built by
 * SignupLoaderFactory, in that list order.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;
import android.os.Bundle;

import com.talnemex.tv5.e.loader.LoadTask;
import com.talnemex.tv5.e.loader.TaskExpander;

import java.util.ArrayList;
import java.util.List;

final class PostLoginStepsProvider implements TaskExpander {
    @Override
    public List<LoadTask> expand(final Bundle initArgs, final Bundle loaded, final Context context) {
        final List<LoadTask> steps;
        // A null result, or a "success" flag that is false or missing, yields null rather than an
        // empty list.
        if (loaded == null || !loaded.getBoolean("success")) {
            steps = null;
        } else {
            steps = new ArrayList<>();
            steps.add(new LoadTask(SignupLoaderFactory.buildFtuRequest(context)));
            steps.add(new LoadTask(SignupLoaderFactory.buildContentLanguagesRequest(context)));
            steps.add(new LoadTask(SignupLoaderFactory.buildProfileRequest(context)));
            steps.add(new LoadTask(SignupLoaderFactory.buildMarketingRequest(context)));
        }
        return steps;
    }
}
