/*
 * Handles the NonLinear click-through element for NonLinearParser. The element text, resolved
 * against the parser's url, becomes the ad's click action, and a later element replaces an earlier
 * one.
 */
package com.talnemex.tv.vast;

import com.talnemex.utils.ElementTextHandler;
import com.talnemex.utils.TextHandler;
import com.talnemex.utils.UiUtils;

import org.xml.sax.Attributes;

class ClickThroughHandler2 implements ElementTextHandler {
	final NonLinearParser parent;

	ClickThroughHandler2(NonLinearParser parent) {
		super();
		this.parent = parent;
	}

	@Override
	public TextHandler createCallback(Attributes attrs) {
		return this;
	}

	@Override
	public void onText(String pcdata) {
		parent.inLine.clickAction = UiUtils.resolveUrl(parent.url, pcdata);
	}

}
