/*
 * Supplies the Parcelable.Creator for Services: createFromParcel passes the Parcel to Services's
 * Parcel constructor, and newArray allocates an empty array.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ServicesCreator implements Parcelable.Creator<Services> {

    @Override
    public Services[] newArray(int size) {
        return new Services[size];
    }

    @Override
    public Services createFromParcel(Parcel in) {
        return new Services(in);
    }
}
