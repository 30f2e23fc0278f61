/*
 * Activates the page element whose type matches an attribute of a response element, and forwards
 * to that element when the response's text arrives.
 */
package com.talnemex.baselib.pageparser;

import com.talnemex.utils.AppLog;
import com.talnemex.utils.ElementTextHandler;
import com.talnemex.utils.TextHandler;

import org.xml.sax.Attributes;

class ResponseHandler implements ElementTextHandler {
	
	final PagesParser parser;
	final ElementGroup parent;
	
	ResponseHandler(ElementGroup parent, PagesParser parser) {
		this.parent = parent;
		this.parser = parser;
	}

	PageElement element;

	@Override
	public TextHandler createCallback(Attributes attributes) {
		// non_iphone_type takes priority, and type is read only when it is absent.
		String type = attributes.getValue("non_iphone_type");
		if (type == null) {
			type = attributes.getValue("type");
		}
		AppLog.debug("PagesParserResponse", "type: " + type);
		// The match is replaced on each response tag. An unknown type leaves it null, so that
		// response's text is ignored.
		element = parent.elementsByType.get(type);
		if (element != null) {
			element.begin(parser);
		}
		return this;
	}
	
	@Override
	public void onText(String data) {
		if (element != null) {
			// The element receives the parser's URL string rather than the text data.
			element.onText2(parser.getUrl().toString());
		}
	}
}
