/*
 * Reads the skipoffset attribute of a skipmode element at its start and offers the parsed duration
 * to ExtensionParser.setSkipOffset; element text is ignored.
 */
package com.talnemex.tv.vast;

import com.talnemex.utils.ElementTextHandler;
import com.talnemex.utils.TextHandler;
import com.talnemex.utils.UiUtils;

import org.xml.sax.Attributes;

class SkipOffsetAttrHandler implements ElementTextHandler
{
    final ExtensionHandler parent;

    SkipOffsetAttrHandler(ExtensionHandler parent2)
    {
        parent = parent2;
    }

    @Override
    public void onText(String text)
    {
    }

    @Override
    public TextHandler createCallback(Attributes attrs)
    {
        // A parse that falls back to -1 is ignored by setSkipOffset.
        parent.extensionParser.setSkipOffset(UiUtils.parseDuration(attrs.getValue("skipoffset"), -1));
        return this;
    }


}
