/*
 * Opens the device page for one row of DevicesFragment, passing the device and, when it is known,
 * whether a parental PIN is defined.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;
import android.view.View;

import com.talnemex.tv5.lebara.data.Device;
import com.talnemex.tv5.lebara.pages.PageNames;

class DeviceClickListener implements View.OnClickListener {

    final DevicesFragment fragment;
    final Device device;

    DeviceClickListener(final DevicesFragment fragment, final Device device) {
        this.fragment = fragment;
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(PageNames.devicePage);
        intent.putExtra("item", device);
        if (fragment.pinDefined != null) {
            intent.putExtra("pin_defined", fragment.pinDefined);
        }
        // Clearing the cached list makes DevicesFragment's onResume load it again. pinDefined goes
        // back to unknown, so renderDevices waits until it is set again.
        fragment.devices = null;
        fragment.pinDefined = null;
        fragment.sendIntent(intent);
    }
}
