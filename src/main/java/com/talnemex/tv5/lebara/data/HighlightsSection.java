/*
 * Landing section carrying a list of highlighted movies and a set of favorite strings. The set is
 * written as a list and rebuilt as a set when read.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;

import java.util.ArrayList;
import java.util.HashSet;

public class HighlightsSection extends BaseItem implements LandingSection {
    private HashSet<String> favorites;
    private ArrayList<Movie> highlights;


    public HighlightsSection(ArrayList<Movie> items, HashSet<String> favorites) {
        highlights = items;
        this.favorites = favorites;
    }

    public HighlightsSection(Parcel in) {
        super(in);
        // readArrayList needs a class loader to recreate each Movie that writeList wrote.
        highlights = in.readArrayList(getClassLoader());
        ArrayList<String> favoritesList = in.createStringArrayList();
        // A null list gives an empty set; duplicates collapse, and the list order is lost.
        if(favoritesList == null) {
            favorites = new HashSet<>();
        } else {
            favorites = new HashSet<>(favoritesList);
        }
    }

    public ArrayList<Movie> getItems() {
        return highlights;
    }

    public HashSet<String> getFavorites() {
        return favorites;
    }


    public static final Parcelable.Creator<HighlightsSection> CREATOR = new HighlightsSectionCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(highlights);
        // Copied into a list so writeStringList can carry it.
        dest.writeStringList(new ArrayList<>(favorites));
    }

    @Override
    public int describeContents() {
        return 204;
    }
}
