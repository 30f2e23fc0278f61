/*
 * Registers text handlers for the rules block of an extension, and each handler writes one setting
 * into the shared AdVastInLine or its advertisement rules. ExtensionHandler creates this parser
 * for one extension type, rooted at the extension path.
 */
package com.talnemex.tv.vast;

import com.talnemex.baselib.pageparser.HttpUtils;
import com.talnemex.baselib.pageparser.PagesParser;
import com.talnemex.baselib.pageparser.UrlElement;
import com.talnemex.tv.market.items.AdVastInLine;

import java.net.URL;

public class AdRulesParser extends UrlElement
{
    private static final String playthroughTag = HttpUtils.joinPath("rules", "playthrough");
    private static final String maxPrepareTimeTag = HttpUtils.joinPath("rules", "maxpreparetime");
    private static final String targetContainerTag = HttpUtils.joinPath("rules", "targetcontainer");
    private static final String skipModeTag = HttpUtils.joinPath("rules", "skipmode");
    private static final String detailedErrorTag = HttpUtils.joinPath("rules", "detailederror");
    private static final String transcoderUrlTag = HttpUtils.joinPath("rules", "transcoderurl");
    /**
     * Shared with the enclosing inline parser, and handlers write into it directly. Some handlers
     * go through advertisement.adRules, which must already exist.
     */
    final AdVastInLine inLine;

    public AdRulesParser(URL url, String tagPath, AdVastInLine inLine)
    {
        super(url, tagPath);
        this.inLine = inLine;
    }

    @Override
    public void begin(PagesParser reader)
    {
        // The handler classes bind to these paths: playthrough text sets videoEmbedded,
        // targetcontainer text sets handleClickInBrowser, and skipmode sets the skip fields.
        reader.addHandler(name + playthroughTag, new TargetContainerHandler(this));
        reader.addHandler(name + targetContainerTag, new RenderModeHandler(this));
        reader.addHandler(name + skipModeTag, new SkipOffsetHandler(this));
        // Max prepare time, detailed error tracking and the transcoder URL follow the same
        // pattern: the text is parsed, or resolved against url, and stored.
        reader.addHandler(name + maxPrepareTimeTag, new MaxPrepareTimeHandler(this));
        reader.addHandler(name + detailedErrorTag, new DetailedErrorHandler(this));
        reader.addHandler(name + transcoderUrlTag, new TranscoderUrlHandler(this));
    }
}
