/*
 * Reports whether the player is ready; PortControlFragment consults it when building its view.
 */
package com.talnemex.tv5.fragments.controls;

public interface PlayerStateProvider {
	boolean isPlayerReady();
}
