/*
 * Supplies the Parcelable.Creator for Offer: createFromParcel passes the Parcel to Offer's Parcel
 * constructor, and newArray allocates an empty array.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class OfferCreator implements Parcelable.Creator<Offer> {
    @Override
    public Offer createFromParcel(Parcel source) {
        return new Offer(source);
    }

    @Override
    public Offer[] newArray(int size) {
        return new Offer[size];
    }
}
