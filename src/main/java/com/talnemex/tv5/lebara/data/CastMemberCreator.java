/*
 * Supplies the Parcelable.Creator for CastMember: createFromParcel passes the Parcel to
 * CastMember's Parcel constructor, and newArray allocates an empty array.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class CastMemberCreator implements Parcelable.Creator<CastMember> {

    @Override
    public CastMember[] newArray(int size) {
        return new CastMember[size];
    }

    @Override
    public CastMember createFromParcel(Parcel in) {
        return new CastMember(in);
    }
}
