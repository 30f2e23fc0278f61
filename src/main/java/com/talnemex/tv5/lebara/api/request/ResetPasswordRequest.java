/*
 * Submits a new password together with the username and reset code taken from the caller's
 * arguments. It uses method code 0 and passes the response to StatusResponseHandler.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;
import com.talnemex.tv5.loader.StatusResponseHandler;
import com.talnemex.tv5.e.args.ConstantIntArg;
import com.talnemex.tv5.e.args.StringArg;

public class ResetPasswordRequest extends BaseRequest {
    @Override
    protected LoaderBuilder buildRequest(final Context context) {
        // No StatusFlagHandler is added, so this builder itself sets no "success" flag, unlike
        // ResetPasswordCodeRequest.
        return super.buildRequest(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_reset_password))
                .addBodyParam("username", new StringArg("username"))
                .addBodyParam("password", new StringArg("password"))
                .addBodyParam("code", new StringArg("code"))
                .addResponseHandler(new StatusResponseHandler())
                .setMethod(new ConstantIntArg(0));
    }
}
