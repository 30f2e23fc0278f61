package com.talnemex.tv.vast;

import com.talnemex.utils.ElementTextHandler;
import com.talnemex.utils.TextHandler;
import com.talnemex.utils.UiUtils;

import org.xml.sax.Attributes;

class MaxPrepareTimeHandler implements ElementTextHandler
{
    final AdRulesParser parser;

    MaxPrepareTimeHandler(AdRulesParser parent)
    {
        parser = parent;
    }

    @Override
    public TextHandler createCallback(Attributes attrs)
    {
        return this;
    }

    /**
     * The text is parsed as a plain integer with -1 as the second argument. adRules must already
     * exist at this point.
     */
    @Override
    public void onText(String text)
    {
        parser.inLine.advertisement.adRules.maxPrepareTime = UiUtils.parseIntSafe(text, -1);
    }
}
