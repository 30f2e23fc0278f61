/*
 * Receives media file entries, one AdVastMediaFile per call.
 */
package com.talnemex.tv.vast;

import com.talnemex.tv.market.items.AdVastMediaFile;

public interface MediaFileListener
{

    void onMediaFile(AdVastMediaFile mediaFile);
}
