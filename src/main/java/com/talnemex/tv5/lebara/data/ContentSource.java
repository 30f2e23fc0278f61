/*
 * Describes where a page section's content comes from: a type string, query parameters held in
 * ContentSourceParams, and an id exposed as the collection id.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;

public class ContentSource extends BaseItem{
    private String type;
    private ContentSourceParams params;
    private String id;

    public ContentSource(Parcel in) {
        super(in);
        type = in.readString();
        // The nested params sit between type and id in the parcel, exactly as writeToParcel writes
        // them.
        params = readParcelableItem(in, ContentSourceParams.CREATOR);
        id = in.readString();
    }

    public String getType() {
        return type;
    }

    public ContentSourceParams getParams() {
        return params;
    }

    /**
     * Returns the plain id field whatever the type is.
     */
    public String getCollectionId() {
        return id;
    }

    public static final Parcelable.Creator<ContentSource> CREATOR = new ContentSourceCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(type);
        writeParcelableItem(params, flags, dest);
        dest.writeString(id);
    }
}
