/*
 * Receives each completed inline or wrapper AdVastInLine from InLineEndHandler.
 */
package com.talnemex.tv.vast;

import com.talnemex.tv.market.items.AdVastInLine;

public interface InLineListener
{
    void onInLine(AdVastInLine adVastInLine);
}
