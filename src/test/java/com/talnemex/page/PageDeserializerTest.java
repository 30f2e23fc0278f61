/*
 * Registers PageDeserializer with Gson as the adapter for PageBundle. It checks that each
 * FieldParser copies its JSON field into the bundle key it names, or uses its default. A numeric
 * "title" is not taken as a string, so the default "untitled" is used. An absent "items" field
 * still gives an empty list rather than null.
 */
package com.talnemex.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnemex.page.parser.FieldParser;
import com.talnemex.page.parser.ParcelableArrayParser;
import com.talnemex.page.parser.StringParser;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageDeserializerTest {

    @Test
    public void fieldsAreReadByTheirParsersAndMissingOnesGetDefaults() {
        // Each parser takes the JSON name, then the bundle key, then a default or, for the array
        // parser, the element class.
        final PageDeserializer page = new PageDeserializer(Arrays.<FieldParser>asList(
                new StringParser("title", "page_title", "untitled"),
                new StringParser("next", "next_url", null),
                new ParcelableArrayParser("items", "page_items", Bundle.class)));
        final Gson gson = new GsonBuilder().registerTypeAdapter(PageBundle.class, page).create();
        final Bundle bundle = gson.fromJson("{\"title\":7,\"next\":\"/p/2\"}", PageBundle.class).getBundle();
        assertEquals("untitled", bundle.getString("page_title"));
        assertEquals("/p/2", bundle.getString("next_url"));
        assertTrue(bundle.<Parcelable>getParcelableArrayList("page_items").isEmpty());
    }
}
