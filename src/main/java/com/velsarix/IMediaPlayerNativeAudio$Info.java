/*
 * Mutable public holder of an audio name plus output and processing flags.
 */
package com.velsarix;

public class IMediaPlayerNativeAudio$Info {
        public String mName = "";
        public boolean mHasOutput = false;
        public boolean mEnableProcessing = false;
    }
