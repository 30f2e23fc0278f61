/*
 * Carries one page saved by PageStack across a Parcel: its tag, its argument bundle and, when
 * there is one, the fragment's saved state. The constructor reads the fields back in the same
 * order that writeToParcel writes them.
 */
package com.talnemex.tv5.utils;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

/**
 * One page saved by PageStack: its tag, its arguments and the fragment's saved state.
 */
public class StackEntry implements Parcelable {
    public static final Parcelable.Creator CREATOR = new StackEntryCreator();
    private static final Parcelable.Creator SAVED_STATE_CREATOR = new SavedStateCreator();

    String key;
    Bundle args;
    Fragment.SavedState savedState;

    StackEntry() {
    }

    StackEntry(Parcel in) {
        key = in.readString();
        args = in.readBundle(StackEntry.class.getClassLoader());
        // A 0 flag means no saved state follows. Key, bundle, flag and state must be read in
        // exactly the order they were written, or every later read gets the wrong bytes.
        savedState = in.readInt() == 0 ? null : (Fragment.SavedState) SAVED_STATE_CREATOR.createFromParcel(in);
    }

    static Fragment.SavedState createSavedState(Parcel in) {
        return Fragment.SavedState.CREATOR.createFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeBundle(args);
        // The 0 or 1 flag lets the parcel constructor tell a missing saved state apart from one
        // that follows.
        dest.writeInt(savedState == null ? 0 : 1);
        if (savedState != null) {
            savedState.writeToParcel(dest, flags);
        }
    }
}
