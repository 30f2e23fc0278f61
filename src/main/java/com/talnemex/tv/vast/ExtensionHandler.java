/*
 * Handles each extension element. At its start, the lowercased type attribute, stored on the
 * ExtensionParser, decides which extra handlers to register. In its text, two skip types set the
 * inline's skipVideonow. ExtensionParser.begin passes itself as both parent and owner.
 */
package com.talnemex.tv.vast;

import com.talnemex.baselib.pageparser.PagesParser;
import com.talnemex.utils.ElementTextHandler;
import com.talnemex.utils.TextHandler;
import com.talnemex.utils.UiUtils;

import org.xml.sax.Attributes;

class ExtensionHandler implements ElementTextHandler
{
    final ExtensionParser extensionParser;
    final ExtensionParser ownerParser;
    final PagesParser reader;

    ExtensionHandler(ExtensionParser parent, ExtensionParser owner, PagesParser reader2)
    {
        extensionParser = parent;
        ownerParser = owner;
        reader = reader2;
    }

    @Override
    public TextHandler createCallback(Attributes attrs)
    {
        // the extension type decides which handlers get registered
        String type = attrs.getValue("type");
        // Lowercasing makes the type checks here and in onText case-insensitive; a missing
        // attribute leaves type null, so no branch matches.
        extensionParser.type = type != null ? type.toLowerCase() : null;
        // Custom tracking events go to the owner, which appends them to the inline's tracking
        // events; the other two types add skip-offset or rules handlers.
        if("customtracking".equals(extensionParser.type))
            new TrackingEventParser(extensionParser.url, extensionParser.name + ExtensionParser.extensionTag, ownerParser).begin(reader);
        else if("spbtvads".equals(extensionParser.type))
            reader.addHandler(extensionParser.name + ExtensionParser.skipModeTag, new SkipOffsetAttrHandler(this));
        else if("tm".equals(extensionParser.type))
            new AdRulesParser(extensionParser.url, extensionParser.name + ExtensionParser.extensionTag, extensionParser.inLine).begin(reader);
        return this;
    }

    @Override
    public void onText(String text)
    {
        // This type sets the value only while skipVideonow is still negative. A zero duration is
        // kept as 0, and a failed parse (-1) changes nothing.
        if("skiptime".equals(extensionParser.type) && extensionParser.inLine.skipVideonow < 0)
        {
            int time = UiUtils.parseDuration(text, -1);
            if(time == 0)
                extensionParser.inLine.skipVideonow = 0;
            else if(time > 0)
                extensionParser.inLine.skipVideonow = time;
        }
        // This type overwrites any earlier value and maps a zero duration to 1.
        if("skiptime2".equals(extensionParser.type))
        {
            int time = UiUtils.parseDuration(text, -1);
            if(time == 0)
                extensionParser.inLine.skipVideonow = 1;
            else if(time > 0)
                extensionParser.inLine.skipVideonow = time;
        }
    }
}
