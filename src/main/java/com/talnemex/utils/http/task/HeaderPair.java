/*
 * Immutable name/value pair for a request header; unlike the body and query pairs, getName returns
 * the name as stored, so null stays null.
 */
package com.talnemex.utils.http.task;

import org.apache.http.NameValuePair;

class HeaderPair implements NameValuePair {

	final FormHttpTask owner;

	final String value;

	final String name;

	HeaderPair(FormHttpTask owner, String value, String name) {
		this.owner = owner;
		this.value = value;
		this.name = name;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String getName() {
		return name;
	}

}
