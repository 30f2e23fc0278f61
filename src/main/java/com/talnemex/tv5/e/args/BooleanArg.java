/*
 * Reads the boolean stored under the key and returns it as "true" or "false". If the bundle lacks
 * the key, it returns null.
 */
package com.talnemex.tv5.e.args;

import android.os.Bundle;

/**
 * Boolean argument.
 */
public class BooleanArg implements StringSource {
    private final String key;
    private final Boolean defaultValue;

    public BooleanArg(String key) {
        this.key = key;
        this.defaultValue = null;
    }

    @Override
    public String getValue(Bundle args) {
        return args.containsKey(key) ? String.valueOf(args.getBoolean(key)) : (defaultValue != null ? String.valueOf(defaultValue) : null);
    }

}
