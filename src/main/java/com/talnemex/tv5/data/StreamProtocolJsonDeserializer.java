/*
 * Lets Gson read a stream protocol from a JSON value by passing its string form to
 * StreamProtocol.parse, so unrecognised text becomes the unknown code -1.
 */
package com.talnemex.tv5.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class StreamProtocolJsonDeserializer implements JsonDeserializer<StreamProtocol> {
    @Override
    public StreamProtocol deserialize(JsonElement json, Type typeOfT,
            JsonDeserializationContext context) {
        return StreamProtocol.parse(json.getAsString());
    }
}
