/*
 * Immutable description of one player track that can travel through a Parcel. The public
 * constructor keeps only the fields that fit the track type. The Parcel constructor and
 * writeToParcel carry all seven fields in one fixed order, and equals and hashCode compare every
 * field.
 */
package com.talnemex.tv.player;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.talnemex.baselib.parcelables.BaseParcelable;

@SuppressWarnings("unused")
public class PlayerTrackInfo extends BaseParcelable implements Parcelable {

    final int trackType;
    final boolean playback;
    final int bitrate;
    final String language, resolution, bandwidth, sizeMb;

    /**
     * The int trackBandwidth is stored in bitrate and the string trackBitrate in bandwidth. Type 1
     * keeps trackInfo as resolution and keeps trackSizeMb. Type 2 keeps trackInfo as language and
     * drops the size. Any other type keeps neither; for example, type 3 leaves language,
     * resolution and sizeMb null.
     */
    public PlayerTrackInfo(int type, boolean playbackTrack, int trackBandwidth,
                           String trackInfo, String trackSizeMb, String trackBitrate) {
        trackType = type;
        playback = playbackTrack;
        bitrate = trackBandwidth;
        bandwidth = trackBitrate;
        switch (type) {
            case 1:
                language = null; resolution = trackInfo; sizeMb = trackSizeMb;
                break;
            case 2:
                language = trackInfo; resolution = null; sizeMb = null;
                break;
            default: language = null; resolution = null; sizeMb = null;
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes: int type, byte flag, int bitrate, then
     * language, resolution, bandwidth and sizeMb. Changing one side alone shifts every later
     * field.
     */
    PlayerTrackInfo(Parcel in) {
        trackType = in.readInt();
        playback = in.readByte() != 0;
        bitrate = in.readInt();
        language = in.readString();
        resolution = in.readString();
        bandwidth = in.readString();
        sizeMb = in.readString();

    }

    /**
     * Creator that Parcel uses to rebuild instances of this class.
     */
    public static final Parcelable.Creator<PlayerTrackInfo> CREATOR = new PlayerTrackInfoCreator();

    public int getTrackType() {
        return trackType;
    }

    public boolean isPlayback() {
        return playback;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getResolution() {
        return resolution;
    }

    public String getBandwidth() {
        return bandwidth;
    }

    /**
     * True only when resolution is the string "audio". Since resolution is set only for type 1,
     * any type-2 track gives false.
     */
    public boolean isAudio() {
        return !TextUtils.isEmpty(resolution) && TextUtils.equals(resolution, "audio");
    }

    @Override
    public void writeToParcel(Parcel target, int flags) {
        target.writeInt(trackType);
        // The boolean is written as one byte, 1 or 0; the reader treats any non-zero byte as true.
        target.writeByte((byte) (playback ? 1 : 0));
        target.writeInt(bitrate);
        target.writeString(language);
        target.writeString(resolution);
        target.writeString(bandwidth);
        target.writeString(sizeMb);
    }

    @Override
    public String toString() {
        return "PlayerTrackInfo [mTrackType=" + trackType + ", mPlayback=" + playback
                + ", mBitrate=" + bitrate + ", mLanguage=" + language + ", mResolution="
                + resolution + ", mBandwidth=" + bandwidth + ", mSizeMb=" + sizeMb + "]";
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((bandwidth == null) ? 0 : bandwidth.hashCode());
        result = prime * result + ((language == null) ? 0 : language.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        result = prime * result + (playback ? 1231 : 1237);
        result = prime * result + ((resolution == null) ? 0 : resolution.hashCode());
        result = prime * result + ((sizeMb == null) ? 0 : sizeMb.hashCode());
        result = prime * result + trackType;
        result = prime * result + bitrate;
        return result;
    }

    /**
     * Classes are compared exactly, so a subclass instance never equals an instance of this class.
     * Two null strings count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        PlayerTrackInfo other = (PlayerTrackInfo) obj;
        if (bandwidth == null) {
            if (other.bandwidth != null)
                return false;
        } else if (!bandwidth.equals(other.bandwidth))
            return false;
        if (language == null) {
            if (other.language != null)
                return false;
        } else if (!language.equals(other.language))
            return false;
        if (playback != other.playback)
            return false;
        if (bitrate != other.bitrate)
            return false;
        if (resolution == null) {
            if (other.resolution != null)
                return false;
        } else if (!resolution.equals(other.resolution))
            return false;
        if (sizeMb == null) {
            if (other.sizeMb != null)
                return false;
        } else if (!sizeMb.equals(other.sizeMb))
            return false;
        if (trackType != other.trackType)
            return false;
        return true;
    }

}
