/*
 * Builds a password change request with method code 0 and a body holding the old and new values,
 * read under the keys old and new. The reply goes to a status handler that is given the success
 * key and 200.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.e.args.ConstantIntArg;
import com.talnemex.tv5.e.args.StringArg;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;
import com.talnemex.tv5.loader.StatusFlagHandler;

public class ChangePasswordRequest extends BaseRequest {

    @Override
    protected LoaderBuilder buildRequest(Context context) {
        final LoaderBuilder builder = super.buildRequest(context);
        return builder
                .setUrlBuilder(new ServerUrlRequest(R.string.api_change_password))
                .setMethod(new ConstantIntArg(0))
                .addBodyParam("old", new StringArg("old"))
                .addBodyParam("new", new StringArg("new"))
                .addResponseHandler(new StatusFlagHandler("success", 200));
    }
}
