/*
 * Returns the int under the key as a decimal string. Returns null when the key is absent, rather
 * than getInt's zero.
 */
package com.talnemex.tv5.e.args;

import android.os.Bundle;

public class IntAsStringArg implements StringSource {
    private final String key;

    public IntAsStringArg(String key) {
        this.key = key;
    }

    @Override
    public String getValue(Bundle args) {
        return args.containsKey(key) ? String.valueOf(args.getInt(key)) : null;
    }
}
