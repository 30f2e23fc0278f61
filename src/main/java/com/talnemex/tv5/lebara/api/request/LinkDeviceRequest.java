/*
 * Registers the current device with the server by sending its name, operating system, OS version,
 * form factor, model and device id as body fields. HTTP 200 or 201 is treated as success.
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

import java.net.HttpURLConnection;

public class LinkDeviceRequest extends BaseRequest {
    @Override
    protected LoaderBuilder buildRequest(final Context context) {
        // The "name" and "model" fields both use DeviceModelNameProvider, so they carry the same
        // string, for example "Maker M1". The OS version is read from Build.VERSION.RELEASE when
        // this builder runs, not when values are resolved later.
        return super.buildRequest(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_link_device))
                .setMethod(new ConstantIntArg(6))
                .addBodyParam("name", new DeviceModelNameProvider())
                .addBodyParam("os", new ConstantArg("android"))
                .addBodyParam("os_version", new ConstantArg(Build.VERSION.RELEASE))
                .addBodyParam("type", new DeviceTypeProvider(context))
                .addBodyParam("model", new DeviceModelNameProvider())
                .addBodyParam("device_id", new CurrentUserArg())
                .addResponseHandler(new StatusFlagHandler("success", HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_CREATED));
    }
}
