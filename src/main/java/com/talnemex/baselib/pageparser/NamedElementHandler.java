/*
 * Handles the start of a named XML element by activating the element registered under that name in
 * its group.
 */
package com.talnemex.baselib.pageparser;

import com.talnemex.utils.ElementFactory;
import com.talnemex.utils.TextHandler;

import org.xml.sax.Attributes;

class NamedElementHandler implements ElementFactory {
	
	final PagesParser parser;
	final ElementGroup parent;
	final String elementName;
	
	NamedElementHandler(ElementGroup parent, String name, PagesParser parser) {
		this.parent = parent;
		this.elementName = name;
		this.parser = parser;
	}

	@Override
	public TextHandler createCallback(Attributes attributes) {
		// The element is looked up when the tag starts, not when the handler is made, so a later
		// putElement under the same name takes effect.
		PageElement element = parent.elementsByName.get(elementName);
		if (element instanceof ElementFactory) {
			((ElementFactory) element).createCallback(attributes);
		}
		// begin lets the element register handlers for its own children. The element gets the text
		// only if it is a TextHandler; otherwise null is returned.
		element.begin(parser);
		return (element instanceof TextHandler) ? (TextHandler) element : null;
	}
}
