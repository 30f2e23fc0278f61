/*
 * Parcelable certification rating holding a rating system name, a tag and a may-be-inappropriate
 * flag; only the tag is exposed by a getter.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;

public class CertificationRating extends BaseItem {
    public static final Parcelable.Creator<CertificationRating> CREATOR = new CertificationRatingCreator();
    private boolean may_be_inappropriate;
    private String system;
    private String tag;

    public CertificationRating(Parcel in) {
        super(in);
        boolean z;
        this.system = in.readString();
        this.tag = in.readString();
        // The flag is stored as an int after the two strings. 1 means true and any other value
        // false, matching the 1 or 0 written by writeToParcel.
        if (in.readInt() == 1) {
            z = true;
        } else {
            z = false;
        }
        this.may_be_inappropriate = z;
    }

    public String getTag() {
        return this.tag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.system);
        dest.writeString(this.tag);
        dest.writeInt(this.may_be_inappropriate ? 1 : 0);
    }
}
