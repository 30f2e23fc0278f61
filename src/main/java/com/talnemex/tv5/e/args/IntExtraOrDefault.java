/*
 * Returns the int stored under the key, or 5 when the bundle holds no int there.
 */
package com.talnemex.tv5.e.args;

import android.os.Bundle;

public class IntExtraOrDefault implements IntSource {
    private final String key;

    public IntExtraOrDefault(String key) {
        this.key = key;
    }

    @Override
    public int getInt(Bundle args) {
        return args.getInt(key,5);
    }
}
