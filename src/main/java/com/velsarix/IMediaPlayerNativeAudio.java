/*
 * Audio post-processing contract: a listener is registered, processing support is queried, and the
 * post-process setting is fetched or changed.
 */
package com.velsarix;

public interface IMediaPlayerNativeAudio {
    public static final String AUDIO_CODEC_DTSE = "dtse";
    public static final String AUDIO_CODEC_DTSH = "dtsh";

    public void        setListener(IMediaPlayerNativeAudio$OnAudioListener listener);
    public boolean     hasProcessing();
    public void        getAudioPostprocess();
    public void        changeAudioPostprocess();
}
