/*
 * Gson adapter for page sections: it reads the "object" field of each section and has the context
 * deserialize the same JSON as the matching subclass. It works the same way as the content
 * adapter, but with its own type table.
 */
package com.talnemex.tv5.lebara.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.talnemex.tv5.lebara.data.BundledPromoSection;
import com.talnemex.tv5.lebara.data.ContentPageSection;
import com.talnemex.tv5.lebara.data.PageSection;
import com.talnemex.tv5.lebara.data.RegistrationPromoSection;
import com.talnemex.tv5.lebara.data.SelectedPromoSection;

import java.lang.reflect.Type;
import java.util.Hashtable;

public class PageSectionDeserializer implements JsonDeserializer {

    /**
     * Keys are the exact "object" values to match, and it is filled once when the class loads.
     * Supporting a new section type means adding its class here.
     */
    private static final Hashtable<String, Class<? extends PageSection>> typeMap = new Hashtable<>();

    static {
        typeMap.put("content_page_section", ContentPageSection.class);
        typeMap.put("registration_promo_page_section", RegistrationPromoSection.class);
        typeMap.put("bundles_promo_page_section", BundledPromoSection.class);
        typeMap.put("selected_promo_movie_page_section", SelectedPromoSection.class);
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return deserializeSection(json, typeOfT, context);
    }

    /**
     * An unknown value returns null instead of failing, so "foo_page_section" yields a null
     * section. The input must be a JSON object with a string "object" field, or Gson throws.
     */
    public PageSection deserializeSection(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        final String type = json.getAsJsonObject().get("object").getAsString();
        final Class<? extends PageSection> cls = typeMap.get(type);
        return cls == null ? null : context.deserialize(json, cls);
    }
}
