/*
 * Receives each resolved click-tracking URL, one call per tracking element.
 */
package com.talnemex.tv.vast;

public interface ClickTrackingListener
{

    void addClickTracking(String clickUrl);
}
