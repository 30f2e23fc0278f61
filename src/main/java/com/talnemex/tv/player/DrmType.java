/*
 * Enumerates the DRM schemes a stream may use, including none.
 */
package com.talnemex.tv.player;

public enum DrmType {
  DRM_TYPE_NONE, DRM_TYPE_VMX, DRM_TYPE_PLAYREADY, DRM_TYPE_WIDEVINE
}
