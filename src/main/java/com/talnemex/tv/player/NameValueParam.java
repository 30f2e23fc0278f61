/*
 * Holds one query parameter as a fixed name and value pair, which the stats reporter builds for
 * each non-null request field it sends.
 */
package com.talnemex.tv.player;

import org.apache.http.NameValuePair;

class NameValueParam implements NameValuePair {

	final PlayerStatsReporter reporter;
	final String value;
	final String name;
	
	NameValueParam(PlayerStatsReporter reporter, String value, String name) {
		this.reporter = reporter;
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
