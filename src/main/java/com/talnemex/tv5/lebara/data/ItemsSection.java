/*
 * Abstract base for a titled landing section that holds a typed list of parcelable items, a "see
 * all" action with its Bundle arguments, and a total count. Subclasses supply the Creator for
 * their item type, and the Parcel constructor uses it to rebuild the list. The Parcel constructor
 * and writeToParcel use the same field order: base fields, title, action, args, items, count.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;

import java.util.ArrayList;

public abstract class ItemsSection<T extends Parcelable> extends BaseItem implements
        LandingSection {

    private ArrayList<T> items;
    private String title;
    private String seeAllAction;
    private Bundle seeAllArgs;
    private int totalCount;

    /**
     * Leaves items null and totalCount 0 until setItems and setTotalCount are called.
     */
    public ItemsSection(String title, String seeAllAction, Bundle seeAllArgs) {
        this.title = title;
        this.seeAllAction = seeAllAction;
        this.seeAllArgs = seeAllArgs;
    }

    public ItemsSection(Parcel in) {
        super(in);
        title = in.readString();
        seeAllAction = in.readString();
        seeAllArgs = in.readBundle();
        // getItemsCreator runs inside this superclass constructor, before any subclass field
        // initialisers, so implementations must not rely on subclass instance state.
        items = in.createTypedArrayList(getItemsCreator());
        totalCount = in.readInt();
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public void setItems(ArrayList<T> items) {
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public String getSeeAllAction() {
        return seeAllAction;
    }

    public void setSeeAllAction(String seeAllAction) {
        this.seeAllAction = seeAllAction;
    }

    public Bundle getSeeAllArgs() {
        return seeAllArgs;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(seeAllAction);
        dest.writeBundle(seeAllArgs);
        // A null items list is written as a null marker, and createTypedArrayList reads it back as
        // null.
        dest.writeTypedList(items);
        dest.writeInt(totalCount);
    }

    protected abstract Creator<T> getItemsCreator();

}
