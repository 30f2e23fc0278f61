/*
 * Stores the reason attribute of an authentication element on AdAuthParser, for BasicAuthHandler
 * to report.
 */
package com.talnemex.tv.vast;

import com.talnemex.utils.ElementFactory;
import com.talnemex.utils.TextHandler;

import org.xml.sax.Attributes;

class AuthReasonHandler implements ElementFactory
{

    final AdAuthParser authParser;

    AuthReasonHandler(AdAuthParser parent)
    {
        authParser = parent;
    }

    @Override
    public TextHandler createCallback(Attributes attrs)
    {
        authParser.reason = attrs.getValue("reason");
        // No text handler is needed here; only the attribute matters.
        return null;
    }

}
