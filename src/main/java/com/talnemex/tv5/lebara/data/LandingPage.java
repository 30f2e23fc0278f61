/*
 * Parcelable landing page holding a list of highlighted content and an ordered list of sections.
 * Both lists are written with writeList, which tags each element with its type. They are read back
 * with readArrayList using BaseItem's class loader to resolve the element classes.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;

import java.util.ArrayList;

public class LandingPage extends BaseItem {

    public static final Parcelable.Creator<LandingPage> CREATOR = new LandingPageCreator();

    private ArrayList<IContent> highlights;
    private ArrayList<PageSection> sections;

    public LandingPage(Parcel source) {
        super(source);
        // Highlights are read before sections, matching the write order in writeToParcel.
        highlights = source.readArrayList(getClassLoader());
        sections = source.readArrayList(getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(highlights);
        dest.writeList(sections);
    }

    public ArrayList<PageSection> getSections() {
        return sections;
    }

    public ArrayList<IContent> getHighlights() {
        return highlights;
    }
}
