/*
 * Receives a resolved click-through URL from ClickThroughHandler, once per element.
 */
package com.talnemex.tv.vast;

public interface ClickThroughListener
{

    void setClickThrough(String clickUrl);

}
