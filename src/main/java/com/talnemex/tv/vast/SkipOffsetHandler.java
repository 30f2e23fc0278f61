/*
 * Applies a rules skipmode element to the inline. Its start records the maxSkipOffset and strategy
 * attributes. Its text either disables skipping or stores the offset as skipStrategy.
 */
package com.talnemex.tv.vast;

import android.text.TextUtils;

import com.talnemex.utils.ElementTextHandler;
import com.talnemex.utils.TextHandler;
import com.talnemex.utils.UiUtils;

import org.xml.sax.Attributes;

class SkipOffsetHandler implements ElementTextHandler
{
    final AdRulesParser parser;
    /**
     * Both fields are overwritten at every element start, so values never carry over from an
     * earlier skipmode element; -1 means there is no usable offset.
     */
    int maxSkipOffset;
    String skipStrategy;

    SkipOffsetHandler(AdRulesParser parent)
    {
        parser = parent;
        maxSkipOffset = -1;
    }

    @Override
    public TextHandler createCallback(Attributes attrs)
    {
        maxSkipOffset = UiUtils.parseDuration(attrs.getValue("maxSkipOffset"), -1);
        skipStrategy = attrs.getValue("strategy");
        return this;
    }

    @Override
    public void onText(String text)
    {
        // Disabling also clears the rules' skipAdvDelay when adRules exists. With no usable offset
        // and any other text, nothing changes. An offset of 0 stays 0 under either strategy.
        if("disabled".equals(text))
        {
            parser.inLine.skipAfterMillis = -1;
            if (parser.inLine.advertisement.adRules != null) parser.inLine.advertisement.adRules.skipAdvDelay = -1;
            parser.inLine.skipStrategy = 0;
        }
        else if(maxSkipOffset >= 0)
        {
            // a negative value marks any strategy other than "use_as_max"
            if(!TextUtils.isEmpty(skipStrategy) && !"use_as_max".equals(skipStrategy))
                parser.inLine.skipStrategy = -maxSkipOffset;
            else
                parser.inLine.skipStrategy = maxSkipOffset;
        }
    }
}
