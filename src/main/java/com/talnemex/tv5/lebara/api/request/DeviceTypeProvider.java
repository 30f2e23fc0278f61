/*
 * Reports "tablet" or "mobile" by running DeviceType detection on the Context captured at
 * construction. The bundle argument is ignored, so the answer depends only on that context.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;
import android.os.Bundle;

import com.talnemex.tv5.e.args.StringSource;
import com.talnemex.utils.DeviceType;

final class DeviceTypeProvider implements StringSource {

    private final Context context;

    DeviceTypeProvider(final Context context) {
        this.context = context;
    }

    @Override
    public String getValue(final Bundle bundle) {
        return DeviceType.detect(context).isTablet() ? "tablet" : "mobile";
    }
}
