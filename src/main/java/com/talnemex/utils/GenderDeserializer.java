package com.talnemex.utils;

import java.lang.reflect.Type;

/**
 * Produces a Gender through Gender.parse.
 */
public class GenderDeserializer implements com.google.a.v {


    /**
     * The type and context arguments are not used.
     */
    @Override
    public Object deserialize(com.google.a.w v, Type type, com.google.a.u context) {
        return parseGender(v, type, context);
    }

    public Gender parseGender(com.google.a.w v, Type type, com.google.a.u context) {
        return Gender.parse(v.c());
    }
}
