/*
 * Callback with one method, onPlayerEvent, which takes no arguments and returns nothing.
 */
package com.talnemex.tv5.lebara.fragments;

public interface PlayerEventListener {
    void onPlayerEvent();
}
