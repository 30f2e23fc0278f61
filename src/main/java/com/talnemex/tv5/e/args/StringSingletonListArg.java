/*
 * Wraps the string under the key in an immutable one-element list. Returns null when no string is
 * stored there.
 */
package com.talnemex.tv5.e.args;

import android.os.Bundle;

import java.util.Collections;
import java.util.List;

public class StringSingletonListArg implements StringListSource {

    private final String key;
    public StringSingletonListArg(String key) {
        this.key = key;
    }

    @Override
    public List<String> getList(Bundle args) {
        String id = args.getString(key);
        return id != null ? Collections.singletonList(id) : null;
    }
}
