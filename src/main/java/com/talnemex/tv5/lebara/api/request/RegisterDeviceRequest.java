/*
 * Builds the device registration call with the register-device URL and method code 6. The body
 * carries os "android", the platform release, and the device type and model from the two helper
 * parameter classes. The current user argument is sent as device_id. StatusFlagHandler then checks
 * the response using the "success" flag and 200.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;
import android.os.Build;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;
import com.talnemex.tv5.loader.StatusFlagHandler;
import com.talnemex.tv5.e.args.ConstantArg;
import com.talnemex.tv5.e.args.ConstantIntArg;
import com.talnemex.tv5.e.args.CurrentUserArg;

public class RegisterDeviceRequest extends BaseRequest {

    @Override
    protected LoaderBuilder buildRequest(Context context) {
        return super.buildRequest(context).setUrlBuilder(new ServerUrlRequest(R.string.api_register_device)).setMethod(new ConstantIntArg(6)).addBodyParam("os", new ConstantArg("android")).addBodyParam("os_version", new ConstantArg(Build.VERSION.RELEASE)).addBodyParam("type", new DeviceTypeParam(this)).addBodyParam("model", new DeviceModelParam(this)).addBodyParam("device_id", new CurrentUserArg()).addResponseHandler(new StatusFlagHandler("success", 200));
    }
}
