package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A movie or channel genre: id, name and images (e.g. "background") from BaseDataImages.
 */
public class Genre extends BaseDataImages {
    public static final Parcelable.Creator<Genre> CREATOR = new GenreCreator();

    Genre(Parcel in) {
        super(in);
    }
}
