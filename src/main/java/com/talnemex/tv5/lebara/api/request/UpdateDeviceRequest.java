/*
 * Calls the same update-device endpoint as UpdateDeviceDetailsRequest for the device id in the
 * URL. Here it uses method code 1, with no body and no parsed result. Only a status handler, given
 * the success key and 200, reads the reply.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.e.args.ConstantIntArg;
import com.talnemex.tv5.e.args.StringArg;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;
import com.talnemex.tv5.loader.StatusFlagHandler;

public class UpdateDeviceRequest extends BaseRequest {

    @Override
    protected LoaderBuilder buildRequest(Context context) {
        return super.buildRequest(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_update_device))
                .addUrlArg(new StringArg("id"))
                .setMethod(new ConstantIntArg(1))
                .addResponseHandler(new StatusFlagHandler("success", 200));
    }
}
