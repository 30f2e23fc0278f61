/*
 * Parcelable collection record holding a name and a list of content types, with checks for whether
 * it holds only movies or only channels.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.talnemex.tv5.data.BaseItem;

import java.util.ArrayList;

public class ContentCollection extends BaseItem {
    private ArrayList<String> content_types;
    private String name;

    public ContentCollection(Parcel in) {
        super(in);
        // Must follow the parent's fields in the order writeToParcel uses: the types list first,
        // then the name.
        content_types = in.createStringArrayList();
        name = in.readString();
    }

    public static final Parcelable.Creator<ContentCollection> CREATOR = new ContentCollectionCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(content_types);
        dest.writeString(name);
    }

    /**
     * Needs a non-null list with exactly one entry, "movies"; adding a second type of any kind
     * makes it false.
     */
    public boolean isOnlyMovies() {
        return
            content_types != null &&
            content_types.size() == 1 &&
            TextUtils.equals(content_types.get(0), "movies");
    }

    public boolean isOnlyChannels() {
        return
            content_types != null &&
            content_types.size() == 1 &&
            TextUtils.equals(content_types.get(0), "channels");
    }
}
