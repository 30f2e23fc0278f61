/*
 * Describes one media file of a VAST ad by its URL, bitrate, frame size, type and delivery
 * strings, and carries it across a Parcel. writeToParcel and the Parcel constructor use the same
 * six-field order. equals and hashCode compare all six fields, and both treat two null strings as
 * equal.
 */
package com.talnemex.tv.market.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.baselib.parcelables.BaseItem;

public class AdVastMediaFile extends BaseItem implements Parcelable {
    /**
     * This is the only non-final field; the public constructor leaves it null until it is assigned
     * after construction.
     */
    public String url;
    public final int bitrate;
    public final int width;
    public final int height;
    public final String type;
    public final String delivery;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later value.
     */
    AdVastMediaFile(Parcel in) {
        this.url = in.readString();
        this.bitrate = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.type = in.readString();
        this.delivery = in.readString();
    }

    public AdVastMediaFile(int bitrate, int width, int height, String type, String delivery) {
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
        this.type = type;
        this.delivery = delivery;
    }

    public static final Creator<AdVastMediaFile> CREATOR = new AdVastMediaFileCreator();

    public int describeContents() {
        return 108;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.url);
        out.writeInt(this.bitrate);
        out.writeInt(this.width);
        out.writeInt(this.height);
        out.writeString(this.type);
        out.writeString(this.delivery);
    }

    @Override
    public int hashCode() {
        // A null string contributes 0, and the same six fields as in equals are mixed in, so equal
        // objects hash equally.
        int result = 31 * 1 + this.bitrate;
        result = 31 * result + (this.delivery == null ? 0 : this.delivery.hashCode());
        result = 31 * result + height;
        result = 31 * result + (this.type == null ? 0 : this.type.hashCode());
        result = 31 * result + (this.url == null ? 0 : this.url.hashCode());
        result = 31 * result + width;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Because the classes are compared exactly, an instance never equals an instance of a
        // subclass.
        if (getClass() != obj.getClass()) return false;
        AdVastMediaFile other = (AdVastMediaFile) obj;
        if (this.bitrate != other.bitrate) return false;
        if (this.delivery == null) {
            if (other.delivery != null) return false;
        }
        else if (!this.delivery.equals(other.delivery)) return false;
        if (this.height != other.height) return false;
        if (this.type == null) {
            if (other.type != null) return false;
        }
        else if (!this.type.equals(other.type)) return false;
        if (this.url == null) {
            if (other.url != null) return false;
        }
        else if (!this.url.equals(other.url)) return false;
        if (this.width != other.width) return false;
        return true;
    }

    @Override
    public String toString() {
        return "AdVastMediaFile [mUrl=" + this.url + ", mBitrate=" + this.bitrate + ", mWidth=" + this.width + ", mHeight=" + this.height + ", mType=" + this.type + ", mDelivery=" + this.delivery + "]";
    }
}
