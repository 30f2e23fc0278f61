package com.talnemex.tv5.e.args;

import android.os.Bundle;

/**
 * String argument, which can be defined programmatically or passed with request args.
 */
public class StringArg implements StringSource {
    private final String key;
    private final String defaultValue;

    public StringArg(String key) {
        this(key, null);
    }

    public StringArg(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public String getValue(Bundle args) {
        // The default applies only when the key is absent; a key mapped to null or a non-string
        // yields null.
        return args.containsKey(key) ? args.getString(key) : defaultValue;
    }
}
