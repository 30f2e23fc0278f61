package com.talnemex.tv5.lebara.api.request;

import android.os.Build;
import android.os.Bundle;

import com.talnemex.tv5.e.args.StringSource;

class DeviceModelParam implements StringSource {
    final RegisterDeviceRequest request;

    DeviceModelParam(RegisterDeviceRequest registerDeviceRequest) {
        this.request = registerDeviceRequest;
    }

    @Override
    public String getValue(Bundle args) {
        // Prefix the model with the manufacturer unless it already starts with it
        return Build.MODEL.startsWith(Build.MANUFACTURER) ? Build.MODEL : Build.MANUFACTURER + Build.MODEL;
    }
}
