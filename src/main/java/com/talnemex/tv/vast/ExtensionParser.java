/*
 * Parses an extensions block into the shared AdVastInLine. Extension elements go to
 * ExtensionHandler, whose type can add tracking, skip or rules handlers. Skip-after-seconds text
 * goes to SkipAfterSecondsHandler. setSkipOffset merges the offsets from SkipAfterSecondsHandler
 * and SkipOffsetAttrHandler.
 */
package com.talnemex.tv.vast;

import com.talnemex.baselib.pageparser.HttpUtils;
import com.talnemex.baselib.pageparser.PagesParser;
import com.talnemex.baselib.pageparser.UrlElement;
import com.talnemex.tv.market.items.AdVastInLine;
import com.talnemex.tv.market.items.AdVastTrackingEvent;

import java.net.URL;

public class ExtensionParser extends UrlElement implements TrackingEventListener
{
    static final String extensionTag = HttpUtils.joinPath("extension");
    private static final String skipAfterSecondsTag = HttpUtils.joinPath("skipafterseconds");
    final AdVastInLine inLine;
    static final String skipModeTag = HttpUtils.joinPath("extension", "rules", "skipmode");
    /**
     * Type of the latest extension element, set by ExtensionHandler and read in its onText.
     */
    String type;

    public ExtensionParser(URL url, String tagPath, AdVastInLine inLine)
    {
        super(url, tagPath);
        this.inLine = inLine;
    }

    @Override
    public void begin(PagesParser reader)
    {
        reader.addHandler(name + extensionTag, new ExtensionHandler(this, this, reader));
        reader.addHandler(name + skipAfterSecondsTag, new SkipAfterSecondsHandler(this));
    }

    @Override
    public void addEvent(AdVastTrackingEvent event)
    {
        inLine.trackingEvents.add(event);
    }

    /**
     * Example: with skipAfterMillis at 5000, an offset of 3000 is ignored and 8000 replaces it.
     */
    public void setSkipOffset(int offset)
    {
        // keep the largest non-negative offset
        if(offset >= 0 && offset > inLine.skipAfterMillis)
            inLine.skipAfterMillis = offset;
    }
}
