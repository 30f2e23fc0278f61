/*
 * Describes a playable stream: its address, its protocol, a subtitles string and a logging
 * descriptor, with a shared EMPTY instance holding blank values. The Parcel carries url, protocol
 * and subtitles after the BaseItem state. The protocol goes through the inherited parcelable-item
 * helpers with StreamProtocol.CREATOR.
 */
package com.talnemex.tv5.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.interfaces.IMediaInfo;

public class Stream extends BaseItem implements IMediaInfo {
    public static final Stream EMPTY;
    private String url;
    private StreamProtocol protocol;
    private String subtitles;
    private StreamLog log;
    static {
        EMPTY = new Stream();
        Stream.EMPTY.url = "";
        Stream.EMPTY.protocol = new StreamProtocol();
        Stream.EMPTY.log = StreamLog.EMPTY;
        Stream.EMPTY.subtitles = "";
    }

    public Stream() {
    }

    /**
     * Must read url, protocol and subtitles in exactly the order writeToParcel writes them,
     * because values in a Parcel carry no names.
     */
    Stream(final Parcel in) {
        super(in);
        this.url = in.readString();
        this.protocol = this.<StreamProtocol>readParcelableItem(in, StreamProtocol.CREATOR);
        this.subtitles = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.url);
        this.writeParcelableItem(this.protocol, flags, dest);
        dest.writeString(this.subtitles);
    }

    @Override
    public int hashCode() {
        // Equality and hashing rest on protocol and url only.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.protocol == null) ? 0 : this.protocol.hashCode());
        result = prime * result + ((this.url == null) ? 0 : this.url.hashCode());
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
        final Stream other = (Stream) obj;
        if (this.protocol == null) {
            if (other.protocol != null) {
                return false;
            }
        } else if (!this.protocol.equals(other.protocol)) {
            return false;
        }
        if (this.url == null) {
            if (other.url != null) {
                return false;
            }
        } else if (!this.url.equals(other.url)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "Stream [url=" + this.url + ", protocol=" + this.protocol + "]";
    }

    public static final Parcelable.Creator<Stream> CREATOR = new StreamCreator();
}
