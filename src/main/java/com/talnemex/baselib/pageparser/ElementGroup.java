/*
 * Page element that dispatches nested XML elements: response elements by their type attribute, and
 * other elements by tag name.
 */
package com.talnemex.baselib.pageparser;

import java.util.HashMap;
import java.util.Map;

public class ElementGroup extends PageElement {

	/**
	 * ResponseHandler reads this map to match a response's type attribute.
	 */
	protected final Map<String, PageElement> elementsByType = new HashMap<String, PageElement>();
	final Map<String, PageElement> elementsByName = new HashMap<String, PageElement>();
	
	@Override
	public void begin(final PagesParser parser) {
		parser.addHandler("response", new ResponseHandler(this, parser));

		// Handlers are registered only for the names present now, so putElement calls must come
		// before begin.
		for (String name : elementsByName.keySet()) {
			parser.addHandler(name, new NamedElementHandler(this, name, parser));
		}		
	}

	/**
	 * Putting a name that already exists replaces the earlier element.
	 */
	public void putElement(String name, PageElement element) {
		elementsByName.put(name, element);		
	}
}
