/*
 * Marks a NonLinear static resource as an image ad, and stores its text, resolved against the
 * parser's url, as the ad url.
 */
package com.talnemex.tv.vast;

import com.talnemex.utils.ElementTextHandler;
import com.talnemex.utils.TextHandler;
import com.talnemex.utils.UiUtils;

import org.xml.sax.Attributes;

class StaticResourceHandler implements ElementTextHandler {
	final NonLinearParser parent;

	StaticResourceHandler(NonLinearParser parent) {
		super();
		this.parent = parent;
	}
	
	@Override
	public TextHandler createCallback(Attributes attrs) {		
		// 0 is a static image, 1 a gif image
		parent.inLine.advertisement.type = 0;		
		
		String temp = attrs.getValue("creativeType");
		// creativeType is compared in lower case, so "IMAGE/GIF" also gives type 1; any other or
		// missing value keeps 0.
		if (temp != null && "image/gif".equals(temp.toLowerCase()))
			parent.inLine.advertisement.type = 1;
		
		return this;
	}

	@Override
	public void onText(String pcdata) {
		parent.inLine.advertisement.url = UiUtils.resolveUrl(parent.url, pcdata);		
	}

}
