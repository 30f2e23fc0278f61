// Stand-in for the crash reporter's extra data (com.a.a, not served): values by tab and key.
package com.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class aa {
    private final Map<String, Map<String, Object>> tabs = new LinkedHashMap<String, Map<String, Object>>();

    public void a(String tab, String key, Object value) {
        Map<String, Object> values = tabs.get(tab);
        if (values == null) {
            values = new LinkedHashMap<String, Object>();
            tabs.put(tab, values);
        }
        values.put(key, value);
    }

    public Object get(String tab, String key) {
        final Map<String, Object> values = tabs.get(tab);
        return values == null ? null : values.get(key);
    }
}
