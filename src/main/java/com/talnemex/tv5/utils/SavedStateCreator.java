/*
 * Parcelable creator that rebuilds Fragment.SavedState objects: createFromParcel hands the parcel
 * to StackEntry.createSavedState, and newArray returns a Fragment.SavedState array of the
 * requested size. As the interface is raw-typed, both overrides return Object and delegate to the
 * typed methods.
 */
package com.talnemex.tv5.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

final class SavedStateCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readSavedState(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newSavedStateArray(size);
    }

    public Fragment.SavedState[] newSavedStateArray(int size) {
        return new Fragment.SavedState[size];
    }

    public Fragment.SavedState readSavedState(Parcel in) {
        return StackEntry.createSavedState(in);
    }
}
