/*
 * Represents the delivery protocol of a stream as one integer code: 1 for HLS, 0 for HDS and -1
 * when unknown, matching what toString prints. parse turns server strings into a code, and Gson
 * reads JSON values through JSON_DESERIALIZER. The code alone is what the Parcel carries and what
 * equality compares.
 */
package com.talnemex.tv5.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonDeserializer;
import com.talnemex.baselib.parcelables.BaseParcelable;

public class StreamProtocol extends BaseParcelable {
    private final int mCode;
    public static final JsonDeserializer<StreamProtocol> JSON_DESERIALIZER = new StreamProtocolJsonDeserializer();

    /**
     * The public constructor gives the unknown code -1, and Stream.EMPTY uses it.
     */
    public StreamProtocol() {
        this( -1);
    }

    private StreamProtocol(final int code) {
        this.mCode = code;
    }

    /**
     * Reads back the single int that writeToParcel writes.
     */
    StreamProtocol(final Parcel in) {
        this.mCode = in.readInt();
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeInt(this.mCode);
    }

    public static final Parcelable.Creator<StreamProtocol> CREATOR = new StreamProtocolCreator();
    static final String kSTR_HLS = "hls";
    static final String kSTR_HDS = "hds";
    static final String kSTR_HLS_LIVE = "http_live";
    static final String kSTR_HDS_LIVE = "hds_live";

    /**
     * Lower-cases and trims the input before matching, so " HLS " and "http_live" both give code
     * 1, "hds_live" or "HDS" give 0, and null, empty or any other text gives -1.
     */
    public static final StreamProtocol parse(final String code) {
        StreamProtocol result;

        if (TextUtils.isEmpty(code)) {
            result = new StreamProtocol(-1);
        } else {
            final String uncertainCode = code.toLowerCase().trim();

            if (StreamProtocol.kSTR_HLS_LIVE.equals(uncertainCode)
                    || StreamProtocol.kSTR_HLS.equals(uncertainCode)) {
                result = new StreamProtocol(1);
            } else if (StreamProtocol.kSTR_HDS_LIVE.equals(uncertainCode)
                    || StreamProtocol.kSTR_HDS.equals(uncertainCode)) {
                result = new StreamProtocol(0);
            } else {
                result = new StreamProtocol(-1);
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + this.mCode;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final StreamProtocol other = (StreamProtocol) obj;
        if (this.mCode != other.mCode) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        String proto;

        // Only codes 0 and 1 have names here; -1 and any other code print as unknown.
        if (this.mCode == 0) {
            proto = "hds";
        } else if (this.mCode == 1) {
            proto = "hls";
        } else {
            proto = "unknown";
        }

        return "StreamProtocol [" + proto + "]";
    }

}
