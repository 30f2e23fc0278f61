/*
 * Pairs a stream's transport type with its DRM scheme.
 */
package com.talnemex.tv.player;

public class StreamConfig {
  StreamType streamType;
  DrmType drmType;

  public StreamConfig(StreamType streamType, DrmType drmType) {
    this.streamType = streamType;
    this.drmType = drmType;
  }
}
