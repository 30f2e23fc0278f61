/*
 * Receives each AdVast that AdStartHandler completes, one call per ad element.
 */
package com.talnemex.tv.vast;

import com.talnemex.tv.market.items.AdVast;

public interface AdListener
{
    void onAd(AdVast testPage);

}
