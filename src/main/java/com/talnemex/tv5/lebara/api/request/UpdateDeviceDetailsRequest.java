/*
 * Updates one device, with id as the URL arg, using method code 7. The body carries the name, the
 * parental control flag and the pin. The reply is parsed as a Device under the key device and also
 * goes to a status handler given the success key and 200.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.e.args.BooleanArg;
import com.talnemex.tv5.e.args.ConstantIntArg;
import com.talnemex.tv5.e.args.StringArg;
import com.talnemex.tv5.lebara.data.Device;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;
import com.talnemex.tv5.loader.StatusFlagHandler;

public class UpdateDeviceDetailsRequest extends BaseRequest {

    @Override
    protected LoaderBuilder buildRequest(Context context) {
        return super.buildRequest(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_update_device))
                .addUrlArg(new StringArg("id"))
                .setMethod(new ConstantIntArg(7))
                .addBodyParam("name", new StringArg("name"))
                .addBodyParam("parental_control", new BooleanArg("parental_control"))
                .addBodyParam("pin", new StringArg("pin"))
                .addParcelable("device", Device.class)
                .addResponseHandler(new StatusFlagHandler("success", 200));
    }
}
