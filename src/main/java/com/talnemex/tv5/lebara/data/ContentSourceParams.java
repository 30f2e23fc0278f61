/*
 * Query parameters for a content source: a sort key, a direction, and lists of distribution and
 * genre values, all parcelled after the BaseItem fields.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;

import java.util.ArrayList;

public class ContentSourceParams extends BaseItem{
    private String sort;
    private ArrayList<String> distribution;
    private ArrayList<String> genres;
    private String direction;

    public ContentSourceParams(Parcel in) {
        super(in);
        sort = in.readString();
        // createStringArrayList pairs with writeStringList; the order here is sort, distribution,
        // genres, direction, exactly as written.
        distribution = in.createStringArrayList();
        genres = in.createStringArrayList();
        direction = in.readString();
    }

    public String getSort() {
        return sort;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this object and what it later
     * writes to a parcel.
     */
    public ArrayList<String> getGenres() {
        return genres;
    }

    public ArrayList<String> getDistribution() {
        return distribution;
    }

    public String getDirection() {
        return direction;
    }

    public static final Parcelable.Creator<ContentSourceParams> CREATOR = new ContentSourceParamsCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(sort);
        dest.writeStringList(distribution);
        dest.writeStringList(genres);
        dest.writeString(direction);
    }
}
