/*
 * Page section record pairing a title with the ContentSource that supplies its items and a "more"
 * link, all parcelled after the BaseItem fields.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;

public class ContentPageSection extends BaseItem implements PageSection{
    private ContentSource source;
    private String title;
    private ContentLink more_link;

    public ContentPageSection(Parcel in) {
        // Parcel order is title, source, link, which differs from the field declaration order;
        // writeToParcel must keep the same sequence.
        super(in);
        title = in.readString();
        source = readParcelableItem(in, ContentSource.CREATOR);
        more_link = readParcelableItem(in, ContentLink.CREATOR);
    }

    public ContentSource getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public ContentLink getLink() {
        return more_link;
    }

    public static final Parcelable.Creator<ContentPageSection> CREATOR = new ContentPageSectionCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        writeParcelableItem(source, flags, dest);
        writeParcelableItem(more_link, flags, dest);
    }

    @Override
    public int describeContents() {
        // Fixed per-class constant; the other sections here return 204, 206, 207 and 208.
        return 201;
    }
}
