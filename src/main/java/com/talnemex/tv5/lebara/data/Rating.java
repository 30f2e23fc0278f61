/*
 * Holds an average rating value and the number of rates behind it, with parceling and value-based
 * equality. equals and hashCode fold in BaseData's own results, so two ratings match only when the
 * base data matches too.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseData;

public class Rating extends BaseData {
    /**
     * Shared default instance with zero rates and a value of 0.
     */
    public static final Rating EMPTY = new Rating();

    public static final Parcelable.Creator<Rating> CREATOR = new RatingCreator();

    private int total_rates;
    private float value;

    public Rating() {
    }

    Rating(Parcel in) {
        super(in);

        total_rates = in.readInt();
        value = in.readFloat();
    }

    public float getRate() {
        return value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);

        parcel.writeInt(total_rates);
        parcel.writeFloat(value);

    }

    @Override
    public String toString() {
        return "Rating [total_rates=" + total_rates + ", value=" + value + "]";
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + total_rates;
        // floatToIntBits makes NaN hash and compare equal to itself and keeps 0.0 and -0.0
        // distinct, which stays consistent with equals.
        result = prime * result + Float.floatToIntBits(value);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // A mismatch in the BaseData part ends the check before the class and field comparisons.
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        final Rating other = (Rating) obj;
        if (total_rates != other.total_rates)
            return false;
        if (Float.floatToIntBits(value) != Float.floatToIntBits(other.value))
            return false;
        return true;
    }

}
