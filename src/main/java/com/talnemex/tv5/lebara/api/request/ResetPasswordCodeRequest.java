/*
 * Asks the server for a password reset code for the "username" argument. The response goes to
 * StatusResponseHandler, and success is marked only when the status is HTTP 201.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;
import com.talnemex.tv5.loader.StatusFlagHandler;
import com.talnemex.tv5.loader.StatusResponseHandler;
import com.talnemex.tv5.e.args.ConstantIntArg;
import com.talnemex.tv5.e.args.StringArg;

import java.net.HttpURLConnection;

public class ResetPasswordCodeRequest extends BaseRequest {
    @Override
    protected LoaderBuilder buildRequest(final Context context) {
        return super.buildRequest(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_get_reset_password_code))
                .addBodyParam("username", new StringArg("username"))
                .addResponseHandler(new StatusResponseHandler())
                .setMethod(new ConstantIntArg(6))
                .addResponseHandler(new StatusFlagHandler("success", HttpURLConnection.HTTP_CREATED));
    }
}
