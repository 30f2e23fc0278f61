/*
 * Contract for copying one JSON field into a Bundle key, with a fallback default.
 */
package com.talnemex.page.parser;

import android.os.Bundle;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

public interface FieldParser  {

	void parseInto(JsonObject json, Bundle bundle, JsonDeserializationContext context);

	void putDefault(Bundle bundle);
	
}
