/*
 * Builds a request that sends the old and new PIN strings, taken from the "old" and "new"
 * arguments, as body fields to the PIN endpoint. The result is marked successful only on an HTTP
 * 200 status.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;
import com.talnemex.tv5.loader.StatusFlagHandler;
import com.talnemex.tv5.e.args.IntExtraOrDefault;
import com.talnemex.tv5.e.args.StringArg;

import java.net.HttpURLConnection;

public class ChangePinRequest extends BaseRequest {
    @Override
    protected LoaderBuilder buildRequest(final Context context) {
        // The method code comes from the "action" argument rather than a constant, so one builder
        // serves whichever action the caller passes.
        return super.buildRequest(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_pin))
                .setMethod(new IntExtraOrDefault("action"))
                .addBodyParam("old", new StringArg("old"))
                .addBodyParam("new", new StringArg("new"))
                .addResponseHandler(new StatusFlagHandler("success", HttpURLConnection.HTTP_OK));
    }
}
