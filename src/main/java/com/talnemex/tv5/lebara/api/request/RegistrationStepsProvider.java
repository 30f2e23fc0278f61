/*
 * Expands a finished registration step into a single login task. On success, it wraps
 * AuthManager's login request with the post-login chainer and the shared session callback from
 * SignupLoaderFactory.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;
import android.os.Bundle;

import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.e.loader.LoadTask;
import com.talnemex.tv5.e.loader.LoadTaskBuilder;
import com.talnemex.tv5.e.loader.TaskExpander;

import java.util.Collections;
import java.util.List;

final class RegistrationStepsProvider implements TaskExpander {
    @Override
    public List<LoadTask> expand(final Bundle initArgs, final Bundle loaded, final Context context) {
        final List<LoadTask> steps;
        // A null loaded bundle, or a "success" flag that is false or missing, returns null and
        // builds no login task.
        if (loaded == null || !loaded.getBoolean("success")) {
            steps = null;
        } else {
            final AuthManager auth = AuthManager.getInstance();
            // Collections.singletonList returns an immutable list, so callers cannot append
            // further steps to it.
            steps = Collections.singletonList(new LoadTaskBuilder()
                    .setTarget(auth.buildLoginRequest(context))
                    .setChainer(SignupLoaderFactory.postLoginSteps)
                    .setCallback(SignupLoaderFactory.signupListener)
                    .build());
        }
        return steps;
    }
}
