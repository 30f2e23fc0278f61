/*
 * Calls the resend-verification-email endpoint with method code 6 and no args. AuthManager's
 * singleton is registered as the request listener on the builder.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.e.args.ConstantIntArg;
import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;

public class ResendVerificationEmailRequest extends BaseRequest {

    @Override
    protected LoaderBuilder buildRequest(Context context) {
        return super.buildRequest(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_resend_verification_email))
                .setMethod(new ConstantIntArg(6))
                .setRequestListener(AuthManager.getInstance());
    }
}
