/*
 * Holds one typed extension block with a list of parcelable items and is built only from a Parcel:
 * the type string is read first, then BaseItem's readItems is given the list, and writeToParcel
 * writes them back in that order. equals and hashCode compare the type and the list contents.
 */
package com.talnemex.tv.market.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.baselib.parcelables.BaseItem;

import java.util.ArrayList;
import java.util.List;

public class AdVastExtension extends BaseItem implements Parcelable {
    /**
     * Final, so the list itself is never replaced, though its contents can change.
     */
    public final List<Parcelable> extensions;
    public final String type;

    public AdVastExtension(Parcel in) {
        this.type = in.readString();
        // Created before readItems, which takes it as its target.
        extensions = new ArrayList<Parcelable>();
        readItems(in, extensions);
    }
    @Override
    public int describeContents() {
        return 106;
    }
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.type);
        writeItems(out, this.extensions, flags);
    }
    public static final Parcelable.Creator<AdVastExtension> CREATOR = new AdVastExtensionCreator();
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((extensions == null) ? 0 : extensions.hashCode());
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        return result;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        AdVastExtension other = (AdVastExtension) obj;
        if (extensions == null) {
            if (other.extensions != null)
                return false;
        } else if (!extensions.equals(other.extensions))
            return false;
        if (type == null) {
            if (other.type != null)
                return false;
        } else if (!type.equals(other.type))
            return false;
        return true;
    }
    @Override
    public String toString() {
        return "AdVastExtension [mType=" + type
                + ", mExtensions=" + extensions
                + "]";
    }
}
