/*
 * Ignores the bundle and returns getSessionId() from TvApplication.showHudNow(), read on every
 * call.
 */
package com.talnemex.tv5.e.args;

import android.os.Bundle;

import com.talnemex.tv5.app.TvApplication;

public class CurrentSessionArg implements StringSource {
    @Override
    public String getValue(Bundle args) {
        return TvApplication.showHudNow().getSessionId();
    }
}
