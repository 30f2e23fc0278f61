/*
 * Narrows the persons request to directors by adding the fixed query parameter role=director on
 * top of whatever the parent builder sets.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.e.args.ConstantArg;

public class DirectorCreditsRequest extends PersonsRequest {

    @Override
    protected LoaderBuilder createRequestBuilder(Context context) {
        return super.createRequestBuilder(context).addQueryParam("role", new ConstantArg("director"));
    }
}
