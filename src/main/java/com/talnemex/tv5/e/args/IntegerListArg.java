/*
 * Turns the Integer list under the key into decimal strings in the same order, so [3, 12] becomes
 * ["3", "12"], and a null element becomes "null". Returns null, never an empty list, when the
 * bundle is null or the list is missing or empty.
 */
package com.talnemex.tv5.e.args;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class IntegerListArg implements StringListSource {

    private final String key;
    public IntegerListArg(String key) {
        this.key = key;
    }

    @Override
    public List<String> getList(Bundle args) {
        List<String> list = null;
        if (args != null) {
            ArrayList<Integer> intList = args.getIntegerArrayList(key);
            if (intList != null && !intList.isEmpty()) {
                list = new ArrayList<>(intList.size());
                for(Integer i : intList) {
                    list.add(String.valueOf(i));
                }
            }
        }
        return list;
    }
}
