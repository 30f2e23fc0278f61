/*
 * Builds a request that turns auto-renewal on or off for one bundle of a subscription. The
 * subscription and bundle values are added as URL args in that order, and the enable flag goes in
 * the body. The method code 6 is fixed.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.e.args.BooleanArg;
import com.talnemex.tv5.e.args.ConstantIntArg;
import com.talnemex.tv5.e.args.StringArg;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;
import com.talnemex.tv5.loader.StatusFlagHandler;

public class AutoRenewRequest extends BaseRequest {

    @Override
    protected LoaderBuilder buildRequest(Context context) {
        final LoaderBuilder builder = super.buildRequest(context);
        return builder
                .setUrlBuilder(new ServerUrlRequest(R.string.api_auto_renew))
                .addUrlArg(new StringArg("subscription"))
                .addUrlArg(new StringArg("bundle"))
                .setMethod(new ConstantIntArg(6))
                .addBodyParam("enable", new BooleanArg("enable"))
                .addResponseHandler(new StatusFlagHandler("success", 200));
    }
}
