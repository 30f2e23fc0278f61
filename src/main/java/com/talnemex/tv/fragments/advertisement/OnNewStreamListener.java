package com.talnemex.tv.fragments.advertisement;

/**
 * Receives a stream URL, "vastAd", "replaceAd", "reselectAd" or null.
 */
public interface OnNewStreamListener {
    /**
     * Ad processed and ready to handle.
     *
     * @param videoHref   video href of stream or ad action. Can be null
     */
    void onAdSelected(String videoHref);
}
