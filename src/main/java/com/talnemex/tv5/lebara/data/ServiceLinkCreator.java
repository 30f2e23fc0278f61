/*
 * Supplies the Parcelable.Creator for ServiceLink: createFromParcel hands the Parcel to
 * ServiceLink's Parcel constructor, and newArray allocates an empty array.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ServiceLinkCreator implements Parcelable.Creator<ServiceLink> {
    @Override
    public ServiceLink createFromParcel(final Parcel source) {
        return new ServiceLink(source);
    }

    @Override
    public ServiceLink[] newArray(final int size) {
        return new ServiceLink[size];
    }
}
