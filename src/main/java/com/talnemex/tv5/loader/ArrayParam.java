/*
 * Pairs a parameter name with a list source so that one name can carry several values. Each value
 * is sent under the name with "[]" appended, so the name "ids" becomes "ids[]".
 */
package com.talnemex.tv5.loader;

import android.os.Bundle;

import com.talnemex.tv5.e.args.StringListSource;

import java.util.List;

final class ArrayParam {
    private final String name;
    private final StringListSource valueProvider;

    ArrayParam(String name, StringListSource valueProvider) {
        this.name = name;
        this.valueProvider = valueProvider;
    }

    public String getArrayName() {
        return name + "[]";
    }

    public List<String> getValues(Bundle b) {
        return valueProvider.getList(b);
    }
}
