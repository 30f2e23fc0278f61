/*
 * Registers click-through and click-tracking handlers under a given path. Each handler resolves
 * the element text against url and passes it to the matching listener.
 */
package com.talnemex.tv.vast;

import com.talnemex.baselib.pageparser.HttpUtils;
import com.talnemex.baselib.pageparser.PagesParser;
import com.talnemex.baselib.pageparser.UrlElement;

import java.net.URL;

public class ClickParser extends UrlElement
{
    private static final String clickThroughTag = HttpUtils.joinPath("clickthrough");
    private static final String clickTrackingTag = HttpUtils.joinPath("clicktracking");
    /**
     * Each handler reaches its listener through these package-visible fields.
     */
    final ClickThroughListener clickThroughListener;
    final ClickTrackingListener clickTrackingListener;

    public ClickParser(URL url, String tagPath, ClickThroughListener listener1, ClickTrackingListener listener2)
    {
        super(url, tagPath);
        clickThroughListener = listener1;
        clickTrackingListener = listener2;
    }

    @Override
    public void begin(PagesParser reader)
    {
        // Both paths hang off name, so the caller fixes where the click block sits.
        reader.addHandler(name + clickTrackingTag, new ClickTrackingHandler(this));
        reader.addHandler(name + clickThroughTag, new ClickThroughHandler(this));
    }
}
