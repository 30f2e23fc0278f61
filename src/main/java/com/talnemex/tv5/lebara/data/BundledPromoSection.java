/*
 * Page section for a bundle promotion with no fields of its own. It is built only from a parcel
 * and reports 203 from describeContents.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;

public class BundledPromoSection extends BaseItem implements PageSection {
    public static final Parcelable.Creator<BundledPromoSection> CREATOR = new BundledPromoSectionCreator();

    public BundledPromoSection(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 203;
    }
}
