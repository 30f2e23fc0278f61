/*
 * Enumerates the streaming protocols: RTSP, HLS, Smooth Streaming and DASH.
 */
package com.talnemex.tv.player;

public enum StreamType {
  STREAM_TYPE_RTSP, STREAM_TYPE_HLS, STREAM_TYPE_SMOOTH_STREAMING, STREAM_TYPE_MPEG_DASH
}
