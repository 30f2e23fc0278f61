/*
 * Ignores the bundle and returns what UiUtils.getVersionName reports for
 * TvApplication.showHudNow(), read on every call.
 */
package com.talnemex.tv5.e.args;

import android.os.Bundle;

import com.talnemex.tv5.app.TvApplication;
import com.talnemex.utils.UiUtils;

public class SessionStringArg implements StringSource {
    @Override
    public String getValue(Bundle args) {
        return UiUtils.getVersionName(TvApplication.showHudNow());
    }
}
