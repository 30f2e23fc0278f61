/*
 * Maps the playthrough text of a rules block to the numeric videoEmbedded setting of the
 * advertisement rules; AdRulesParser binds this handler to that path.
 */
package com.talnemex.tv.vast;

import com.talnemex.utils.ElementTextHandler;
import com.talnemex.utils.TextHandler;

import org.xml.sax.Attributes;

class TargetContainerHandler implements ElementTextHandler
{
    final AdRulesParser parser;

    TargetContainerHandler(AdRulesParser parent)
    {
        parser = parent;
    }

    @Override
    public TextHandler createCallback(Attributes attrs)
    {
        return this;
    }

    /**
     * instream and stream map to 1, inplayer and player to 2, and localfile to 3. Any other text,
     * empty included, leaves videoEmbedded unchanged.
     */
    @Override
    public void onText(String text)
    {
        // Matching is exact and case-sensitive, so "InStream" changes nothing; adRules must be
        // non-null once a known value arrives.
        if("instream".equals(text)) parser.inLine.advertisement.adRules.videoEmbedded = 1;
        else if("inplayer".equals(text)) parser.inLine.advertisement.adRules.videoEmbedded = 2;
        else if("localfile".equals(text)) parser.inLine.advertisement.adRules.videoEmbedded = 3;
        else if("player".equals(text)) parser.inLine.advertisement.adRules.videoEmbedded = 2;
        else if("stream".equals(text)) parser.inLine.advertisement.adRules.videoEmbedded = 1;
    }
}
