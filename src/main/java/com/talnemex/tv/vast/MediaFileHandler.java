/*
 * Builds one AdVastMediaFile per media file element. The attributes create it, with 0 as the
 * fallback for bitrate, width and height. The text then supplies its url, after which the file
 * goes to the MediaFileListener.
 */
package com.talnemex.tv.vast;

import com.talnemex.tv.market.items.AdVastMediaFile;
import com.talnemex.utils.ElementTextHandler;
import com.talnemex.utils.TextHandler;
import com.talnemex.utils.UiUtils;

import org.xml.sax.Attributes;

class MediaFileHandler implements ElementTextHandler {
	
	final MediaFilesParser parent;
	
	MediaFileHandler(MediaFilesParser parent) {
		super();
		this.parent = parent;
	}

	@Override
	public TextHandler createCallback(Attributes attrs) {
		int bitrate = UiUtils.parseIntSafe(attrs.getValue("bitrate"), 0);
		int width = UiUtils.parseIntSafe(attrs.getValue("width"), 0);
		int height = UiUtils.parseIntSafe(attrs.getValue("height"), 0);	
		
		parent.currentFile = new AdVastMediaFile(bitrate, width, height,
				attrs.getValue("type"),
				attrs.getValue("delivery"));
		
		return this;
	}

	@Override
	public void onText(String pcdata) {
		// Requires createCallback first for the same element; otherwise currentFile is null.
		parent.currentFile.url = UiUtils.resolveUrl(parent.url, pcdata);	
		parent.parent.onMediaFile(parent.currentFile);
		// Clearing the slot lets the next element start from nothing.
		parent.currentFile = null;
	}	
	
}
