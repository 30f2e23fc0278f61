/*
 * Narrows the persons request from PersonsRequest to actors by adding a constant role query value
 * of actor to the builder it inherits.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.talnemex.tv5.e.args.ConstantArg;
import com.talnemex.tv5.loader.LoaderBuilder;

public class ActorRequest extends PersonsRequest {

    @Override
    protected LoaderBuilder createRequestBuilder(Context context) {
        LoaderBuilder builder = super.createRequestBuilder(context);
        return builder.addQueryParam("role", new ConstantArg("actor"));
    }
}
