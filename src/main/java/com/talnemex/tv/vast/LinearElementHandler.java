/*
 * Handles the element at the in-line ad's own path. Its attributes mark the ad as type 3 and save
 * the skipoffset value. Its text step turns that offset into skipAfterMillis and picks the final
 * type and url from the media files collected so far.
 */
package com.talnemex.tv.vast;

import com.talnemex.utils.ElementTextHandler;
import com.talnemex.utils.TextHandler;
import com.talnemex.utils.UiUtils;

import org.xml.sax.Attributes;

class LinearElementHandler implements ElementTextHandler {
	final VastInLineHandler parent;

	LinearElementHandler(VastInLineHandler parent) {
		super();
		this.parent = parent;
	}

	@Override
	public TextHandler createCallback(Attributes attrs) {
		parent.inLine.advertisement.type = 3;

		// A missing attribute leaves null, which later goes to parseDuration with -1 as the
		// fallback.
		String temp = attrs.getValue("skipoffset");
		parent.skipOffset = temp;
		return this;
	}

	@Override
	public void onText(String pcdata) {
		int skipAfter = -1;
		// A percent sign after at least one character means a share of the duration: "25%" with a
		// duration of 20000 gives 5000. A share outside 1 to 99, or no positive duration, leaves
		// -1, and a leading '%' falls through to parseDuration.
		if (parent.skipOffset != null && parent.skipOffset.indexOf('%') > 0) {
			String temp = parent.skipOffset.substring(0, parent.skipOffset.indexOf('%'));
			int percent = UiUtils.parseIntSafe(temp, -1);
			if (percent > 0 && percent < 100 && parent.inLine.duration > 0)
				skipAfter = parent.inLine.duration * percent / 100;
		} else {
			skipAfter = UiUtils.parseDuration(parent.skipOffset, -1);
		}

		// Keeps the larger of the earlier skip time and this one, or takes this one if none was
		// positive yet.
		if (parent.inLine.skipAfterMillis <= 0 || skipAfter > parent.inLine.skipAfterMillis)
			parent.inLine.skipAfterMillis = skipAfter;

		// type 3 stays unless the first media file is a gif (1), html (4) or another image (0)
		parent.inLine.advertisement.type = 3;

		if (!parent.inLine.mediaFiles.isEmpty()) {
			if ("image/gif".equals(parent.inLine.mediaFiles.get(0).type)) {
				parent.inLine.advertisement.type = 1;
			} else if ("text/html".equals(parent.inLine.mediaFiles.get(0).type)) {
				parent.inLine.advertisement.type = 4;
			} else if (parent.inLine.mediaFiles.get(0).type != null
					&& parent.inLine.mediaFiles.get(0).type.indexOf("image/") == 0) {
				parent.inLine.advertisement.type = 0;
			}

			// Only non-video types take a url, from the first media file.
			if (parent.inLine.advertisement.type != 3)
				parent.inLine.advertisement.url = parent.inLine.mediaFiles.get(0).url;
		}
	}

}
