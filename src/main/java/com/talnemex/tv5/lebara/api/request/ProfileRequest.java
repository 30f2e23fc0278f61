/*
 * Fetches the user profile, passes the response through BirthYearListener, and maps the "profile"
 * and "item" keys into a Profile object. SignupLoaderFactory builds a separate profile request
 * with its own method code and success flag, so changes here do not affect it.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Profile;
import com.talnemex.tv5.lebara.analytics.BirthYearListener;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;

public class ProfileRequest extends BaseRequest {
    @Override
    protected LoaderBuilder buildRequest(final Context context) {
        return super.buildRequest(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_profile))
                .addResponseHandler(new BirthYearListener())
                .addParcelable("profile", "item", Profile.class);
    }
}
