/*
 * Fetches the privacy policy from its endpoint and exposes it as a string through addString, using
 * the keys "privacy_policy" and "text".
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;

public class PrivacyPolicyRequest extends BaseRequest {
    @Override
    protected LoaderBuilder buildRequest(final Context context) {
        return super.buildRequest(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_privacy_policy))
                .addString("privacy_policy", "text", "");
    }
}
