/*
 * Reads one JSON object field, deserializes it with Gson as itemClass, and stores it in a Bundle
 * as a single Parcelable. The empty value given at construction replaces a missing, non-object or
 * null result. When that value is itself null, nothing is written.
 */
package com.talnemex.page.parser;

import android.os.Bundle;
import android.os.Parcelable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public  class ParcelableParser implements FieldParser {

	private final String jsonKey;
	private final String resultKey;
	private final Class<? extends Parcelable> itemClass;
	private final Parcelable emptyValue;
	public ParcelableParser(String jsonKey, String resultKey,
			Class<? extends Parcelable> itemClass, Parcelable empty) {
		super();
		this.jsonKey = jsonKey;
		this.resultKey = resultKey;
		this.itemClass = itemClass;
		this.emptyValue = empty;
	}
	
	@Override
	public String toString() {
		return "ParcelableParser [mJsonKey=" + jsonKey + ", mResultKey="
				+ resultKey + ", mClass=" + itemClass + ", mEmpty=" + emptyValue + "]";
	}

	@SuppressWarnings("unchecked")
	@Override
	public void parseInto(JsonObject json, Bundle bundle, JsonDeserializationContext context) {
		JsonElement element = json.get(jsonKey);
		Parcelable value = null;
        // Strings, numbers and arrays under jsonKey are not deserialized; they fall through to
        // emptyValue.
        if (element != null && element.isJsonObject()) {
            value = (Parcelable) context.deserialize(element, itemClass);
        } 
		if (value == null) {
			value = emptyValue;
		}
		// With no parsed value and a null emptyValue, resultKey stays absent from the bundle.
		if (value != null) {
			bundle.putParcelable(resultKey, value);
		}
	}

	@Override
	public void putDefault(Bundle bundle) {
		// Same rule as parseInto: a null emptyValue writes nothing.
		if (emptyValue != null) {
			bundle.putParcelable(resultKey, emptyValue);
		}
	}
	
	

}
