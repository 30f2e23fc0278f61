/*
 * Gson adapter that picks a concrete content class from the "object" field of each JSON object and
 * lets the Gson context do the actual field mapping.
 */
package com.talnemex.tv5.lebara.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.talnemex.tv5.lebara.data.Channel;
import com.talnemex.tv5.lebara.data.IContent;
import com.talnemex.tv5.lebara.data.Movie;

import java.lang.reflect.Type;
import java.util.Hashtable;

public class ContentDeserializer implements JsonDeserializer {

    private static final Hashtable<String, Class<? extends IContent>> typeMap = new Hashtable<>();

    static {
        typeMap.put("channel", Channel.class);
        typeMap.put("movie", Movie.class);
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return deserializeContent(json, typeOfT, context);
    }

    /**
     * Only "channel" and "movie" are mapped, and any other value yields null rather than an error,
     * so callers must tolerate null entries. A missing "object" field makes get return null, and
     * getAsString then throws.
     */
    public IContent deserializeContent(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        final String type = json.getAsJsonObject().get("object").getAsString();
        final Class<? extends IContent> cls = typeMap.get(type);
        return cls == null ? null : context.deserialize(json, cls);
    }
}
