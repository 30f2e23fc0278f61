/*
 * Parcelable record of a stored track's id, duration and expiration value, with field-by-field
 * equals and hashCode. Instances are rebuilt through the package-private Parcel constructor, which
 * reads in the same order writeToParcel writes: string, int, double.
 */
package com.talnemex.tv.player;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.baselib.parcelables.BaseParcelable;

@SuppressWarnings("unused")
public class StorageTrackInfo extends BaseParcelable implements Parcelable {
    /**
     * Fields are public and mutable. Changing one after the object is in a hash-based collection
     * changes its hash code.
     */
    public String id;
    public int duration;

    public double expirationDate;

    StorageTrackInfo(Parcel in) {
        id = in.readString();
        duration = in.readInt();
        expirationDate = in.readDouble();

    }

    public static final Parcelable.Creator<StorageTrackInfo> CREATOR = new StorageTrackInfoCreator();

    @Override
    public void writeToParcel(Parcel target, int flags) {
        target.writeString(id);
        target.writeInt(duration);
        target.writeDouble(expirationDate);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + duration;
        long temp;
        temp = Double.doubleToLongBits(expirationDate);
        // Folds the 64 bits of the double into an int the same way Double.hashCode does.
        result = prime * result + (int) (temp ^ (temp >>> 32));
        result = prime * result + ((id == null) ? 0 : id.hashCode());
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
        StorageTrackInfo other = (StorageTrackInfo) obj;
        if (duration != other.duration)
            return false;
        // Comparing bit patterns makes NaN equal to NaN and 0.0 different from -0.0, which matches
        // the hash code.
        if (Double.doubleToLongBits(expirationDate) != Double
                .doubleToLongBits(other.expirationDate))
            return false;
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "StorageTrackInfo [mId=" + id + ", mDuration=" + duration
                + ", mExpirationDate=" + expirationDate + "]";
    }

}
