/*
 * Copies one JSON string field into a Bundle, falling back to a default when the field is missing
 * or is not a string. parseInto and putDefault differ in how they treat a zero-length default.
 */
package com.talnemex.page.parser;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class StringParser implements FieldParser {

	private final String jsonKey;
	private final String resultKey;
	private final String defaultValue;
	public StringParser(String jsonKey, String resultKey, String defaultValue) {
		super();
		this.jsonKey = jsonKey;
		this.resultKey = resultKey;
		this.defaultValue = defaultValue;
	}
	@Override
	public String toString() {
		return "StringParser [mJsonKey=" + jsonKey + ", mResultKey="
				+ resultKey + ", mDefault=" + defaultValue + "]";
	}
	
	@Override
	public void parseInto(JsonObject json, Bundle bundle, JsonDeserializationContext context) {
		JsonElement element = json.get(jsonKey);
		String value = null;
        if (element != null && element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            // Only string primitives count; for example, a field holding the number 5 or true is
            // replaced by defaultValue.
            if (primitive.isString()) {
                value = primitive.getAsString();
            }
        }
		if (value == null) {
			value = defaultValue;
		}
		// When the default is null as well, resultKey stays absent; a zero-length default is still
		// stored.
		if (value != null) {
			bundle.putString(resultKey, value);
		}
	}
	@Override
	public void putDefault(Bundle bundle) {
		// Unlike parseInto, this skips a zero-length default as well as a null one.
		if (!TextUtils.isEmpty(defaultValue)) {
			bundle.putString(resultKey, defaultValue);
		}		
	}	
	
}
