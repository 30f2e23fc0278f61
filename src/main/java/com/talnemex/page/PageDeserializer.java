/*
 * Gson deserializer that turns a JSON object into a PageBundle by running each configured
 * FieldParser over it. All parsers write into a single Bundle. toBundle builds the same keys from
 * each parser's defaults without reading JSON.
 */
package com.talnemex.page;

import android.os.Bundle;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.talnemex.page.parser.FieldParser;

import java.lang.reflect.Type;
import java.util.List;

public class PageDeserializer implements JsonDeserializer  {

	private final List<FieldParser> items;
	
	public PageDeserializer(List<FieldParser> items) {
		super();
		this.items = items;
	}

	public PageBundle parseBundle(JsonElement json, Type type,
			JsonDeserializationContext context) {
		Bundle bundle = new Bundle();
		// Gson throws IllegalStateException here when the element is not a JSON object.
		JsonObject object = json.getAsJsonObject();
		// Parsers run in list order, so if two share a result key, the later one's value wins.
		for(FieldParser field: items) {
			field.parseInto(object, bundle, context);
		}
		return new PageBundle(bundle);
	}

	@Override
	public Object deserialize(JsonElement json, java.lang.reflect.Type type,
			JsonDeserializationContext context) {
		return parseBundle(json, type, context);
	}

	@Override
	public String toString() {
		return "PageDeserializer [fields=" + items + "]";
	}
	
	public PageBundle toBundle() {
		Bundle bundle = new Bundle();
		// Each parser decides whether it writes a default; some write nothing, so keys can be
		// missing.
		for(FieldParser item: items) {
			item.putDefault(bundle);
		}
		return new PageBundle(bundle);
	}

}
