/*
 * Parcelable creator for StackEntry: createFromParcel builds an entry with StackEntry's Parcel
 * constructor, and newArray returns a StackEntry array of the requested size, so raw-typed callers
 * still get correctly typed objects.
 */
package com.talnemex.tv5.utils;

import android.os.Parcel;
import android.os.Parcelable;

final class StackEntryCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return createEntry(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newEntryArray(size);
    }

    public StackEntry createEntry(Parcel source) {
        return new StackEntry(source);
    }

    public StackEntry[] newEntryArray(int size) {
        return new StackEntry[size];
    }
}
