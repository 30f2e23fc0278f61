/*
 * Receives each completed tracking event kept by TrackingEventHandler or VastLoadHandler.
 */
package com.talnemex.tv.vast;

import com.talnemex.tv.market.items.AdVastTrackingEvent;

public interface TrackingEventListener
{

    void addEvent(AdVastTrackingEvent adVastTrackingEvent);
}
