/*
 * Reads one JSON array field and stores it in a Bundle as an ArrayList of Parcelable items, each
 * deserialized through Gson as itemClass. When the key is missing or is not an array, an empty
 * list is stored instead, so resultKey is set in every case.
 */
package com.talnemex.page.parser;

import android.os.Bundle;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public  class ParcelableArrayParser implements FieldParser {

	private final String jsonKey;
	private final String resultKey;
	private final Class<? extends Parcelable> itemClass;
	public ParcelableArrayParser(String jsonKey, String resultKey,
			Class<? extends Parcelable> itemClass) {
		super();
		this.jsonKey = jsonKey;
		this.resultKey = resultKey;
		this.itemClass = itemClass;
	}
	
	
	
	@Override
	public String toString() {
		return "ParcelableArrayParser [mJsonKey=" + jsonKey + ", mResultKey="
				+ resultKey + ", mClass=" + itemClass + "]";
	}



	@SuppressWarnings("unchecked")
	@Override
	public void parseInto(JsonObject json, Bundle bundle, JsonDeserializationContext context) {
		JsonElement element = json.get(jsonKey);
		ArrayList<Parcelable> list = null;
		if (element != null && element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            // Capacity is set to the array size; for example, a two-element array gives a list of
            // two deserialized items.
            list = new ArrayList<Parcelable>(array.size());
            for(JsonElement value: array) {
                // The cast is unchecked against itemClass; a JSON null element is passed to Gson
                // like any other element and its result is added.
                list.add((Parcelable) context.deserialize(value, itemClass));
            }
		} 
		if (list == null) {
			list = new ArrayList<Parcelable>(0);
		}
		bundle.putParcelableArrayList(resultKey, list);
	}

	@Override
	public void putDefault(Bundle bundle) {
		// Matches the parseInto fallback: an empty list under resultKey.
		bundle.putParcelableArrayList(resultKey, new ArrayList<Parcelable>(0));
	}
	
	

}
