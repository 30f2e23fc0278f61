/*
 * String source that returns the app's ASCII user-agent, read once at construction, whatever
 * bundle is passed.
 */
package com.talnemex.tv5.loader;

import android.os.Bundle;

import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.e.args.StringSource;

class UserAgentProvider implements StringSource {

    private final String userAgent = TvApplication.showHudNow().getNotifier().getAsciiUserAgent();

    @Override
    public String getValue(Bundle b) {
        return userAgent;
    }
}
