/*
 * Handles NonLinear click-tracking elements for NonLinearParser. Each element's text, resolved
 * against the parser's url, is appended to the ad's click beacons, so repeated elements
 * accumulate.
 */
package com.talnemex.tv.vast;

import com.talnemex.utils.ElementTextHandler;
import com.talnemex.utils.TextHandler;
import com.talnemex.utils.UiUtils;

import org.xml.sax.Attributes;

class ClickTrackingHandler2 implements ElementTextHandler {
	final NonLinearParser parent;

	ClickTrackingHandler2(NonLinearParser parent) {
		super();
		this.parent = parent;
	}

	@Override
	public TextHandler createCallback(Attributes attrs) {
		return this;
	}

	@Override
	public void onText(String pcdata) {
		parent.inLine.clickBeacons.add(UiUtils.resolveUrl(parent.url, pcdata));
	}

}
