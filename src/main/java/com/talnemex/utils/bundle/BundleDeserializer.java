package com.talnemex.utils.bundle;

import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

/**
 * Builds a Bundle from each entry of the given value's getAsJsonObject().entrySet() map; the type and context arguments
 * are never read.
 */
public class BundleDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        return toBundle(json, type, context);
    }

    public Bundle toBundle(JsonElement json, Type type, JsonDeserializationContext context) {
        Bundle result = new Bundle();
        for(Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
            final String key = entry.getKey();
            final JsonElement value = entry.getValue();
            // Null entries are left out, so their key is absent from the Bundle.
            if (value.isJsonNull())
                continue;
            if (value.isJsonPrimitive()) {
                final JsonPrimitive prim = value.getAsJsonPrimitive();
                // A value matching none of these three checks is dropped without an entry.
                if (prim.isString())
                    result.putString(key, prim.getAsString());
                else if (prim.isNumber())
                    result.putLong(key, prim.getAsLong());
                else if (prim.isBoolean())
                    result.putBoolean(key, prim.getAsBoolean());
            } else if (value.isJsonArray()) {
                result.putStringArrayList(key, toStringList(value.getAsJsonArray()));
            } else {
                // Any other kind is stored as its toString() text under the same key.
                result.putString(entry.getKey(), entry.getValue().toString());
            }
        }
        return result;
    }

    /**
     * Each primitive element is converted with getAsString() and any other element with
     * toString(), so the list holds strings only.
     */
    private static final ArrayList<String> toStringList(JsonArray array) {
        final int N = array.size();
        final ArrayList<String> result = new ArrayList<String>(array.size());
        for(int i = 0; i < N; ++i)
            result.add(array.get(i).isJsonPrimitive() ? array.get(i).getAsString() : array.get(i).toString());
        return result;
    }

}
