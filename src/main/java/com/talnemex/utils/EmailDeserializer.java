/*
 * Gson deserializer that reads a JSON element as a string and passes it to Email.valueOf. A JSON
 * object, or an array that does not hold exactly one element, makes getAsString throw.
 */
package com.talnemex.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class EmailDeserializer implements JsonDeserializer {

  @Override
  public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    return parseEmail(json, typeOfT, context);
  }

  public Email parseEmail(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    return Email.valueOf(json.getAsString());
  }
}
