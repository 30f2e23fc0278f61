/*
 * Gson deserializer for Date. It reads the element as epoch milliseconds and, if that throws, logs
 * the exception and parses the element's text with DateUtils2.parse2.
 */
package com.talnemex.tv5.app.parser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.DateUtils2;

import java.lang.reflect.Type;
import java.util.Date;

class DateDeserializer implements JsonDeserializer<Date> {
    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return parseDate(json, typeOfT, context);
    }

    public Date parseDate(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Date result = null;
        try {
            // A numeric value such as 0 becomes the epoch instant; text that is not a number makes
            // getAsLong throw and leads to the string path.
            result = new Date(json.getAsLong());
        } catch (Exception e) {
            AppLog.debug(this, e);
        }
        if (result == null) {
            final String dateString = json.getAsString();
            result = DateUtils2.parse2(dateString);
        }
        return result;
    }
}
