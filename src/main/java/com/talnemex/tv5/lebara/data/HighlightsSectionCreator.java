/*
 * Supplies the Parcelable.Creator for HighlightsSection: createFromParcel hands the Parcel to
 * HighlightsSection's Parcel constructor, and newArray allocates an empty array of that type.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

final class HighlightsSectionCreator implements Parcelable.Creator<HighlightsSection> {
    @Override
    public HighlightsSection createFromParcel(final Parcel source) {
        return new HighlightsSection(source);
    }

    @Override
    public HighlightsSection[] newArray(final int size) {
        return new HighlightsSection[size];
    }
}
