/*
 * Callback contract that receives audio info objects and notices that processing changed.
 */
package com.velsarix;

public interface IMediaPlayerNativeAudio$OnAudioListener {
        public void onAudioInfo(IMediaPlayerNativeAudio$Info info);
        public void onAudioProcessingChanged();
    }
