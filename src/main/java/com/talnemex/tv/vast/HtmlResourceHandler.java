package com.talnemex.tv.vast;

import com.talnemex.utils.ElementTextHandler;
import com.talnemex.utils.TextHandler;
import com.talnemex.utils.UiUtils;

import org.xml.sax.Attributes;

/**
 * Marks the ad as html and stores the resolved element text in clickUrl, which the html fragment loads as markup.
 */
class HtmlResourceHandler implements ElementTextHandler {
	final NonLinearParser parent;

	HtmlResourceHandler(NonLinearParser parent) {
		super();
		this.parent = parent;
	}

	@Override
	public TextHandler createCallback(Attributes attrs) {		
		// 4 is an html resource
		parent.inLine.advertisement.type = 4;		
		return this;
	}

	@Override
	public void onText(String pcdata) {
		parent.inLine.advertisement.clickUrl = UiUtils.resolveUrl(parent.url, pcdata);		
	}

}
