/*
 * Registers BundleDeserializer with Gson and reads one object holding every JSON kind, checking
 * where each lands. Strings stay strings, numbers become longs and booleans stay booleans. Arrays
 * become string lists with numbers turned into text, objects are kept as their JSON text whether
 * alone or inside an array, and null fields are left out.
 */
package com.talnemex.utils.bundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BundleDeserializerTest {

    @Test
    public void eachJsonKindLandsInTheBundleByItsRule() {
        final Gson gson = new GsonBuilder().registerTypeAdapter(Bundle.class, new BundleDeserializer()).create();
        final Bundle bundle = gson.fromJson(
                "{\"s\":\"text\",\"n\":5,\"b\":true,\"list\":[\"x\",1],\"rows\":[{\"k\":1}],\"none\":null,\"obj\":{\"k\":1}}", Bundle.class);
        assertEquals("text", bundle.getString("s"));
        assertEquals(5L, bundle.getLong("n"));
        assertTrue(bundle.getBoolean("b"));
        assertEquals(Arrays.asList("x", "1"), bundle.getStringArrayList("list"));
        // an object in a list is kept as its JSON text, as an object value is
        assertEquals(Arrays.asList("{\"k\":1}"), bundle.getStringArrayList("rows"));
        // A null value adds no key at all, not a key holding null.
        assertFalse(bundle.containsKey("none"));
        assertEquals("{\"k\":1}", bundle.getString("obj"));
    }
}
