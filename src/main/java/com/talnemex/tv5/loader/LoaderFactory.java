/*
 * Starts every loader builder with the shared user-agent source, sent as the "http.useragent"
 * request header.
 */
package com.talnemex.tv5.loader;

import android.content.Context;

import com.talnemex.tv5.e.args.StringSource;

public class LoaderFactory {
    /**
     * Created once when this class initializes, so the user-agent string is read a single time.
     */
    private static final StringSource userAgentProvider = new UserAgentProvider();

    public static final LoaderBuilder createLoaderBuilder(Context context) {
        return new LoaderBuilder().addHeader("http.useragent", userAgentProvider);
    }
}
