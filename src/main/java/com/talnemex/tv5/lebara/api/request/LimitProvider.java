/*
 * Supplies the "limit" query value for list requests as a string: "10" on landscape devices and
 * "4" otherwise, decided each time a value is requested.
 */
package com.talnemex.tv5.lebara.api.request;

import android.os.Bundle;

import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.e.args.StringSource;

final class LimitProvider implements StringSource {
    @Override
    public String getValue(Bundle args) {
        return String.valueOf(TvApplication.showHudNow().isLandscapeDevice() ? 10 : 4);
    }
}
