/*
 * Player abstraction with a media-player style lifecycle: set a data source and display surface,
 * prepare asynchronously, then start, pause, seek, stop, reset and release. Position, duration,
 * buffering and subtitle tracks can be queried, and events arrive through one listener setter per
 * kind.
 */
package com.talnemex.tv.player;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.FileDescriptor;
import java.io.IOException;

public interface Player {
  void setAutoPlay(boolean autoPlay);

  boolean setVideoView(SurfaceView surfaceView);


  /**
   * Declared to throw IOException, so callers must handle source failures at prepare time as well
   * as in setDataSource.
   */
  void prepareAsync() throws IOException;

  void start();

  void pause();

  void stop();

  void reset();

  void release();


  void seekTo(int msec);


  void setAudioStreamType(int audioStreamType);

  void setDataSource(String path) throws IOException;

  void setDataSource(FileDescriptor fd) throws IOException;

  void setDisplay(SurfaceHolder sh);


  void setSurface(Surface surface);

  void setLooping(boolean looping);

  void setVideoScalingMode(int scaleMode);

  void setScreenOnWhilePlaying(boolean screenOn);

  void setVolume(float left, float right);

  int getCurrentPosition();

  int getDuration();

  int getBufferedPercent();

  boolean isPlaying();

  String[] getSubtitleTracks();


  void setOnBufferingUpdateListener(BufferingListener listener);

  void setOnPreparedListener(PreparedListener listener);

  void setOnErrorListener(ErrorListener listener);

  void setOnInfoListener(InfoListener listener);

  void setOnCompletionListener(CompletionListener listener);

  void setOnSeekCompleteListener(SeekCompleteListener listener);

  void setOnVideoSizeChangedListener(VideoSizeChangedListener listener);


}
