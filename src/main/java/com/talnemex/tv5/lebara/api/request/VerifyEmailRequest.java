/*
 * Sends the pin from the params in the body to the verify-email endpoint with method code 7.
 * AuthManager's singleton is set as the request listener, as in ResendVerificationEmailRequest.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.e.args.ConstantIntArg;
import com.talnemex.tv5.e.args.StringArg;
import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;

public class VerifyEmailRequest extends BaseRequest {

    @Override
    protected LoaderBuilder buildRequest(Context context) {
        return super.buildRequest(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_verify_email))
                .setMethod(new ConstantIntArg(7))
                .addBodyParam("pin", new StringArg("pin"))
                .setRequestListener(AuthManager.getInstance());
    }
}
