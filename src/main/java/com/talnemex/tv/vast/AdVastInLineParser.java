/*
 * Builds one AdVastInLine from an inline or wrapper element. begin creates it and registers
 * handlers for the title, error, tag URI, impression, extensions and creatives children, all
 * writing into that object. InLineEndHandler passes the object to the InLineListener from the
 * element's own text callback.
 */
package com.talnemex.tv.vast;

import com.talnemex.baselib.pageparser.HttpUtils;
import com.talnemex.baselib.pageparser.PagesParser;
import com.talnemex.baselib.pageparser.UrlElement;
import com.talnemex.tv.market.items.AdVastInLine;

import java.net.URL;

public class AdVastInLineParser extends UrlElement
{

    private static final String titleTag = HttpUtils.joinPath("adtitle");
    private static final String errorTag = HttpUtils.joinPath("error");
    private static final String vastUrlTag = HttpUtils.joinPath("vastadtaguri");
    private static final String extensionsTag = HttpUtils.joinPath("extensions");
    private static final String impressionTag = HttpUtils.joinPath("impression");
    private static final String creativesTag = HttpUtils.joinPath("creatives", "creative");
    final InLineListener listener;
    /**
     * Package visible so that CreativesHandler can register linear and non-linear parsers under
     * these paths.
     */
    static final String linearTag = HttpUtils.joinPath("creatives", "creative", "linear");
    static final String nonLinearTag = HttpUtils.joinPath("creatives", "creative", "nonlinearads");
    /**
     * Created in begin and set to null after delivery. Most child handlers read it at call time,
     * but ExtensionParser keeps the reference it was given in begin.
     */
    AdVastInLine inLine;

    public AdVastInLineParser(URL url, String tagPath, InLineListener listener)
    {
        super(url, tagPath);
        this.listener = listener;
    }

    @Override
    public void begin(PagesParser reader)
    {
        inLine = new AdVastInLine();
        reader.addHandler(name, new InLineEndHandler(this));
        reader.addHandler(name + titleTag, new TitleHandler(this));
        reader.addHandler(name + errorTag, new ErrorHandler(this));
        reader.addHandler(name + vastUrlTag, new VastUrlHandler(this));
        reader.addHandler(name + impressionTag, new ImpressionHandler(this));
        new ExtensionParser(url, name + extensionsTag, inLine).begin(reader);
        reader.addHandler(name + creativesTag, new CreativesHandler(this, reader));
    }
}
