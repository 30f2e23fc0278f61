package com.talnemex.utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public abstract class XmlElementHandler extends DefaultHandler {
	
	/** Reusable buffer to collect text from nodes. */
	protected final StringBuilder textBuffer;
    protected final StringBuilder pathBuilder;

	/** Factories creating text handlers, looked up by element path or element name. */
	protected HashMap<String, ElementFactory> handlers;

	/** Callback call stack (may exist 2, 3 ... more nested callbacks on stack). */
	protected final ArrayList<TextHandler> elementStack;

	/**
	 * Create xml parser handler.
	 */
	public XmlElementHandler() {
		// handlers must be assigned before parsing; startElement reads it without a null check.
		this.elementStack = new ArrayList<TextHandler>(8);
		this.pathBuilder = new StringBuilder();
		this.textBuffer = new StringBuilder();
	}

	@Override
	public void startElement(final String uri, final String localName, 
			final String name, final Attributes attributes) {
		final String key = localName.toLowerCase();
		// Builds a path such as "/rss/channel/item" from lowercase local names. A match on the
		// full path wins over one on the bare name.
		pathBuilder.append("/" + key);
		ElementFactory factory = handlers.get(pathBuilder.toString());
		if (factory == null) {
			factory = handlers.get(key);
		}
    	TextHandler handler = factory == null ? null : factory.createCallback(attributes);
		// A null is pushed for unhandled elements, so each endElement pops exactly one entry and
		// the stack follows the nesting.
		elementStack.add(handler);
	}
	
    @Override
    public void characters(final char[] chars, final int start, final int len) {
    	// Text is collected only while the innermost element has a handler.
    	if (currentCallback() != null)
        	textBuffer.append(chars, start, len);
    }

	@Override
	public void endElement(final String uri, final String localName, final String name) {
		final TextHandler topCallback = popCallback();
		if (topCallback != null) {
			// The buffer is shared and cleared at every end tag, so a parent element only receives
			// text that follows its last child.
			topCallback.onText(textBuffer.length() > 0 ? textBuffer.toString().trim() : "");
		}
		textBuffer.setLength(0);
		// Removes the "/name" segment appended in startElement.
		pathBuilder.delete(pathBuilder.length() - localName.length() - 1, pathBuilder.length());
	}

	/**
	 * Get top callback.
	 * @return callback or null.
	 */
	protected TextHandler currentCallback() {
		final int size = elementStack.size()-1;
		return size >= 0 ? elementStack.get(size) : null;
	}
	
	/**
	 * Pop top callback.
	 * @return callback or null.
	 */
	protected TextHandler popCallback() {
		final int size = elementStack.size()-1;
		return size >= 0 ? elementStack.remove(size) : null;
	}
}
