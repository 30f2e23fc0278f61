/*
 * Parcelable link to other content, holding a type string and an id; callers test the type through
 * isType because there is no getter for it.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.talnemex.tv5.data.BaseItem;

public class ContentLink extends BaseItem {
    private String type;
    private String id;

    public ContentLink(Parcel in) {
        super(in);
        type = in.readString();
        id = in.readString();
    }

    public String getId() {
        return id;
    }

    public boolean isType(String type) {
        // TextUtils.equals is null-safe, so a null type matches a null argument.
        return TextUtils.equals(this.type, type);
    }

    public static final Parcelable.Creator<ContentLink> CREATOR = new ContentLinkCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(type);
        dest.writeString(id);
    }
}
