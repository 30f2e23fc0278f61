/*
 * Fetches the current user, parses it as a User under the key user, and adds a new
 * UserResultListener as a handler of each response.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.User;
import com.talnemex.tv5.lebara.analytics.UserResultListener;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;

public class UserRequest extends BaseRequest {

    @Override
    protected LoaderBuilder buildRequest(Context context) {
        return super.buildRequest(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_user))
                .addParcelable("user", User.class)
                .addResponseHandler(new UserResultListener());
    }
}
