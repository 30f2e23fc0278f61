/*
 * Converts skip-after-seconds text to milliseconds and offers the result to
 * ExtensionParser.setSkipOffset.
 */
package com.talnemex.tv.vast;

import com.talnemex.utils.ElementTextHandler;
import com.talnemex.utils.TextHandler;
import com.talnemex.utils.UiUtils;

import org.xml.sax.Attributes;

class SkipAfterSecondsHandler implements ElementTextHandler
{
    final ExtensionParser parser;

    SkipAfterSecondsHandler(ExtensionParser parent)
    {
        parser = parent;
    }

    @Override
    public TextHandler createCallback(Attributes attrs)
    {
        return this;
    }

    @Override
    public void onText(String text)
    {
        // "15" gives 15000, while unparsable text gives -1000, which setSkipOffset ignores.
        parser.setSkipOffset(UiUtils.parseIntSafe(text, -1)*1000);
    }


}
