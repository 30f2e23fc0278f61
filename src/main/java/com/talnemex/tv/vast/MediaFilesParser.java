/*
 * Registers a MediaFileHandler for the media file elements below its path, and passes each
 * finished file on to its MediaFileListener.
 */
package com.talnemex.tv.vast;

import com.talnemex.baselib.pageparser.HttpUtils;
import com.talnemex.baselib.pageparser.PagesParser;
import com.talnemex.baselib.pageparser.UrlElement;
import com.talnemex.tv.market.items.AdVastMediaFile;

import java.net.URL;

public class MediaFilesParser extends UrlElement {

	private static final String MEDIA_FILE_TAG = HttpUtils.joinPath("mediafile");
	
	final MediaFileListener parent;
	/**
	 * The file being built, set by the handler's createCallback and cleared after its text
	 * arrives.
	 */
	AdVastMediaFile currentFile;
	
	public MediaFilesParser(URL url, String path, MediaFileListener parent) {
		super(url, path);
		this.parent = parent;
	}

	@Override
	public void begin(PagesParser out) {
		out.addHandler(name + MEDIA_FILE_TAG, new MediaFileHandler(this));
	}

}
