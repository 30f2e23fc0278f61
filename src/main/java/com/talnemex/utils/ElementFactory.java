/*
 * Creates a TextHandler for an XML element from its SAX attributes.
 */
package com.talnemex.utils;

import org.xml.sax.Attributes;

public interface ElementFactory {

	TextHandler createCallback(Attributes attr);
}
