/*
 * Immutable name/value pair for a PUT body field, gathered by addPutParam and encoded by
 * buildEntity; a null name reads back as "null".
 */
package com.talnemex.utils.http.task;

import org.apache.http.NameValuePair;

class PutBodyPair implements NameValuePair {

	final FormHttpTask owner;

	final String value;

	final String name;

	PutBodyPair(FormHttpTask owner, String value, String name) {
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
		return String.valueOf(name);
	}

}
