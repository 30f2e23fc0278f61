/*
 * Base parcelable of the catalogue items, holding an id and a name that also decide equality and
 * hashing. Subclasses parcel through the Parcel constructor and writeToParcel here, so their own
 * fields always follow id and name.
 */
package com.talnemex.tv5.data;

import android.os.Parcel;

import com.talnemex.baselib.parcelables.BaseParcelable;

/**
 * Base of the catalogue items: an id and a name, parcelled before the subclass's own fields.
 */
public abstract class BaseData extends BaseParcelable {
    protected String id;
    protected String name;

    public BaseData() {
    }

    /**
     * Reads id then name, the order writeToParcel writes them; a subclass reads its own fields
     * only after this, and TextUtils.equals in equals counts two null ids as equal.
     */
    protected BaseData(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int hashCode() {
        return 31 * (id == null ? 0 : id.hashCode()) + (name == null ? 0 : name.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final BaseData other = (BaseData) obj;
        return android.text.TextUtils.equals(id, other.id) && android.text.TextUtils.equals(name, other.name);
    }
}
