package com.talnemex.utils.bundle;

import android.os.Bundle;

import com.google.a.ac;
import com.google.a.t;
import com.google.a.u;
import com.google.a.v;
import com.google.a.w;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

/**
 * Builds a Bundle from each entry of the given value's l().a() map; the type and context arguments
 * are never read.
 */
public class BundleDeserializer implements v {

    @Override
    public Object deserialize(w json, Type type, u context) {
        return toBundle(json, type, context);
    }

    public Bundle toBundle(w json, Type type, u context) {
        Bundle result = new Bundle();
        for(Map.Entry<String, w> entry : json.l().a()) {
            final String key = entry.getKey();
            final w value = entry.getValue();
            // Entries where k() holds are left out, so their key is absent from the Bundle.
            if (value.k())
                continue;
            if (value.j()) {
                final ac prim = value.n();
                // A value matching none of these three checks is dropped without an entry.
                if (prim.q())
                    result.putString(key, prim.c());
                else if (prim.p())
                    result.putLong(key, prim.e());
                else if (prim.a())
                    result.putBoolean(key, prim.g());
            } else if (value.h()) {
                result.putStringArrayList(key, toStringList(value.m()));
            } else {
                // Any other kind is stored as its toString() text under the same key.
                result.putString(entry.getKey(), entry.getValue().toString());
            }
        }
        return result;
    }

    /**
     * Each element is converted with c(), so the list holds strings only.
     */
    private static final ArrayList<String> toStringList(t array) {
        final int N = array.a();
        final ArrayList<String> result = new ArrayList<String>(array.a());
        for(int i = 0; i < N; ++i)
            result.add(array.a(i).c());
        return result;
    }

}
