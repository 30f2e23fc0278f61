/*
 * Callback reporting a media event by id, media type and duration.
 */
package com.talnemex.tv.player;

public interface MediaEventListener {
  void onMediaEvent(final String photoId, final int mediaType, final int mediaDuration);
}
