/*
 * Extends the base request with the devices endpoint URL and registers parsing of a Device
 * parcelable array under "devices". It adds no query or body parameters.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Device;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;

public class DevicesRequest extends BaseRequest {

    @Override
    protected LoaderBuilder buildRequest(Context context) {
        return super.buildRequest(context).setUrlBuilder(new ServerUrlRequest(R.string.api_devices)).addParcelableArray("devices", Device.class);
    }
}
