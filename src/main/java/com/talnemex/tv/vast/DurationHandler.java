/*
 * Parses the Duration element text with UiUtils.parseDuration, using -1 as the fallback, into the
 * in-line ad's duration. LinearElementHandler reads this value to turn percentage skip offsets
 * into times.
 */
package com.talnemex.tv.vast;

import com.talnemex.utils.ElementTextHandler;
import com.talnemex.utils.TextHandler;
import com.talnemex.utils.UiUtils;

import org.xml.sax.Attributes;

class DurationHandler implements ElementTextHandler {
	final VastInLineHandler parent;

	DurationHandler(VastInLineHandler parent) {
		super();
		this.parent = parent;
	}

	@Override
	public TextHandler createCallback(Attributes attrs) {
		return this;
	}

	@Override
	public void onText(String pcdata) {
		parent.inLine.duration = UiUtils.parseDuration(pcdata, -1);
	}

}
