/*
 * Fetches trial details and parses them as a Trial under the key trial, with Trial.EMPTY supplied
 * alongside the class.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Trial;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;

public class TrialRequest extends BaseRequest {

    @Override
    protected LoaderBuilder buildRequest(Context context) {
        final LoaderBuilder builder = super.buildRequest(context);
        return builder
                .setUrlBuilder(new ServerUrlRequest(R.string.api_trial))
                .addParcelable("trial", Trial.class, Trial.EMPTY);
    }
}
