/*
 * Reads only the NonLinear element's attributes. minsuggestedduration sets skipAfterMillis when it
 * is larger or when no positive value exists yet. Width and height are parsed into the ad size
 * with -1 as the fallback. The element text is ignored.
 */
package com.talnemex.tv.vast;

import com.talnemex.utils.ElementTextHandler;
import com.talnemex.utils.TextHandler;
import com.talnemex.utils.UiUtils;

import org.xml.sax.Attributes;

class NonLinearSizeHandler implements ElementTextHandler {
	final NonLinearParser parent;

	NonLinearSizeHandler(NonLinearParser parent) {
		super();
		this.parent = parent;
	}

	@Override
	public TextHandler createCallback(Attributes attrs) {
		int duration = UiUtils.parseDuration(attrs.getValue("minsuggestedduration"), -1);
		if (parent.inLine.skipAfterMillis <= 0 || duration > parent.inLine.skipAfterMillis)
			parent.inLine.skipAfterMillis = duration;
		parent.inLine.advertisement.width = UiUtils.parseDuration(attrs.getValue("width"), -1);
		parent.inLine.advertisement.height = UiUtils.parseDuration(attrs.getValue("height"), -1);
		return this;
	}

	@Override
	public void onText(String pcdata) {		
	}

}
