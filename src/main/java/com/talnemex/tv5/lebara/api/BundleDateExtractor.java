/*
 * Turns the long stored under a fixed bundle key into date text through DateUtils2.format2, and
 * returns null when the key is absent.
 */
package com.talnemex.tv5.lebara.api;

import android.os.Bundle;

import com.talnemex.tv5.e.args.StringSource;
import com.talnemex.utils.DateUtils2;

public final class BundleDateExtractor implements StringSource {

    private final String key;

    public BundleDateExtractor(String key) {
        this.key = key;
    }

    @Override
    public String getValue(Bundle data) {
        return data.containsKey(key) ? DateUtils2.format2(data.getLong(key)) : null;
    }
}
