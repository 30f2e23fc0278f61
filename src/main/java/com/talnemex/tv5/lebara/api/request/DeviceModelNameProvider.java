/*
 * Produces a device name from Build.MODEL, prefixed with Build.MANUFACTURER and a space unless the
 * model already starts with it. The bundle is ignored.
 */
package com.talnemex.tv5.lebara.api.request;

import android.os.Build;
import android.os.Bundle;

import com.talnemex.tv5.e.args.StringSource;

final class DeviceModelNameProvider implements StringSource {
    @Override
    public String getValue(final Bundle bundle) {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The check is case-sensitive. Manufacturer "Maker" with model "M1" gives "Maker M1",
        // while model "Maker M1" is kept as it is.
        if (!model.startsWith(manufacturer)) {
            model = manufacturer + " " + model;
        }
        return model;
    }
}
