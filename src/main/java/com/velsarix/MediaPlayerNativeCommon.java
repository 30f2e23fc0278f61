/*
 * Shared helper holding the host interface, the optional audio post-processor, statistics and one
 * pending notification string. The host interface and audio processor are static, so setInterface
 * on any instance changes them for every instance and for the static type checks. The player-type
 * queries read getPlayerType from that interface, which defaults to the empty implementation and
 * so to the system type. Notification strings are taken from message Parcels and handed out once
 * by getNotifyMsg.
 */
package com.velsarix;

import android.os.Message;
import android.os.Parcel;

public class MediaPlayerNativeCommon {
    public static final int MEDIA_PLAYER_NATIVE_TYPE_SYSTEM = 0;
    public static final int MEDIA_PLAYER_NATIVE_TYPE_OMX = 1;
    public static final int MEDIA_PLAYER_NATIVE_TYPE_V_MEDIA_CODEC = 2;
    public static final int MEDIA_PLAYER_NATIVE_TYPE_V_MEDIA_CODEC_AUDIO = 3;
    public static final int MEDIA_PLAYER_NATIVE_TYPE_V_STAGEFRIGHT = 4;
    public static final int MEDIA_PLAYER_NATIVE_TYPE_ANDROID = 5;
    public static final int MEDIA_PLAYER_NATIVE_DECODER_GENERAL = -1;
    public static final int MEDIA_PLAYER_NATIVE_DECODER_EXCEPTION = -2;
    public static final int MEDIA_PLAYER_NATIVE_DECODER_TIMEOUT = -3;
    public static final int MEDIA_PLAYER_NATIVE_DECODER_CONFIG_ERROR = -4;
    public static final int MEDIA_PLAYER_NATIVE_DECODER_DIED = -50;

    public static final int MEDIA_PLAYER_NATIVE_AUDIO_ERROR_OFFSET = -1000;

    /**
     * Static, so it is shared by all instances and replaced by setInterface on any of them.
     */
    private static IMediaPlayerNativeExternal mInterface = new MediaPlayerNativeCommon$MediaPlayerInterfaceEmpty();
    private static IMediaPlayerNativeAudio mAudioPostprocess = null;
    private MediaPlayerNativeStatistic mStatistic = new MediaPlayerNativeStatistic();
    private String mNotifyMsg = null;

    public static void setAudio(IMediaPlayerNativeAudio audio) {
        mAudioPostprocess = audio;
    }

    public MediaPlayerNativeCommon() {
    }

    /**
     * Takes the string from a Parcel in msg.obj and ignores other payloads. Any failure, including
     * a null msg, is swallowed and leaves the previous message in place.
     */
    public synchronized void setNotifyMsg(Message msg) {
        try {
            Object obj = msg.obj;
            if(obj != null && obj instanceof Parcel) {
                setNotifyMsg(((Parcel)obj).readString());
            }
        } catch(Throwable e) {
        }
    }

    /**
     * Hands out the pending message at most once: it is copied and cleared, so a second call
     * returns null until a new message arrives. Synchronizing with setNotifyMsg keeps a message
     * from being lost between read and clear.
     */
    public synchronized String getNotifyMsg() {
        String str = null;
        if(mNotifyMsg != null) {
            str = new String(mNotifyMsg);
            mNotifyMsg = null;
        }
        return str;
    }

    public MediaPlayerNativeStatistic getStatistic() {
        return mStatistic;
    }

    /**
     * This instance method writes the static field; passing null makes later type queries throw
     * NullPointerException.
     */
    public void setInterface(IMediaPlayerNativeExternal iface) {
        mInterface = iface;
    }

    public final IMediaPlayerNativeExternal getInterface() {
        return mInterface;
    }

    public final IMediaPlayerNativeAudio getAudio() {
        return mAudioPostprocess;
    }

    /**
     * Not synchronized itself; it is reached only from the synchronized Message overload.
     */
    private void setNotifyMsg(String msg) {
        mNotifyMsg = msg;
    }

    /**
     * Maps the interface's player type to a short label; an unknown type yields an empty string.
     */
    public final String getPlayerName() {
        String name = "";
        final int type = mInterface.getPlayerType();
        if(type == MEDIA_PLAYER_NATIVE_TYPE_SYSTEM) {
            name = "system";
        } else if(type == MEDIA_PLAYER_NATIVE_TYPE_OMX) {
            name = "omx";
        } else if(type == MEDIA_PLAYER_NATIVE_TYPE_V_MEDIA_CODEC) {
            name = "media_codec";
        } else if(type == MEDIA_PLAYER_NATIVE_TYPE_V_MEDIA_CODEC_AUDIO) {
            name = "media_codec_with_audio";
        } else if(type == MEDIA_PLAYER_NATIVE_TYPE_V_STAGEFRIGHT) {
            name = "stagefright";
        } else if(type == MEDIA_PLAYER_NATIVE_TYPE_ANDROID) {
            name = "android";
        }
        return name;
    }

    public static boolean isOMX() {
        return mInterface.getPlayerType() == MEDIA_PLAYER_NATIVE_TYPE_OMX;
    }

    /**
     * True for any of the three V-prefixed types: media codec, media codec with audio, and
     * stagefright.
     */
    public static boolean isVLC() {
        final int type = mInterface.getPlayerType();

        return type == MEDIA_PLAYER_NATIVE_TYPE_V_MEDIA_CODEC ||
               type == MEDIA_PLAYER_NATIVE_TYPE_V_MEDIA_CODEC_AUDIO ||
               type == MEDIA_PLAYER_NATIVE_TYPE_V_STAGEFRIGHT;
    }

    public static boolean isAND() {
        return mInterface.getPlayerType() == MEDIA_PLAYER_NATIVE_TYPE_ANDROID;
    }
}
