/*
 * Supplies the device type sent at device registration. It gives "tablet" when the application
 * object reports a landscape device and "mobile" otherwise, without reading the arguments bundle.
 */
package com.talnemex.tv5.lebara.api.request;

import android.os.Bundle;

import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.e.args.StringSource;

class DeviceTypeParam implements StringSource {
    final RegisterDeviceRequest request;

    DeviceTypeParam(RegisterDeviceRequest registerDeviceRequest) {
        this.request = registerDeviceRequest;
    }

    @Override
    public String getValue(Bundle args) {
        return TvApplication.showHudNow().isLandscapeDevice() ? "tablet" : "mobile";
    }
}
