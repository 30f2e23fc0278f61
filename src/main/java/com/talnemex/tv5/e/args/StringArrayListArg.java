/*
 * Returns the string list stored under the key. Returns null when the bundle is null or holds no
 * such list.
 */
package com.talnemex.tv5.e.args;

import android.os.Bundle;

import java.util.List;

public class StringArrayListArg implements StringListSource {
    private final String key;

    public StringArrayListArg(String key) {
        this.key = key;
    }

    @Override
    public List<String> getList(Bundle args) {
        return args == null ? null : args.getStringArrayList(key);
    }
}
