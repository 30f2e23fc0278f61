/*
 * Gson deserializer that reads the JSON element as a string and passes it to Gender.parse. The
 * deserialize override only forwards to parseGender.
 */
package com.talnemex.utils;

import java.lang.reflect.Type;

public class GenderDeserializer implements com.google.gson.JsonDeserializer {


    @Override
    public Object deserialize(com.google.gson.JsonElement v, Type type, com.google.gson.JsonDeserializationContext context) {
        return parseGender(v, type, context);
    }

    public Gender parseGender(com.google.gson.JsonElement v, Type type, com.google.gson.JsonDeserializationContext context) {
        return Gender.parse(v.getAsString());
    }
}
