/*
 * Parcelable language entry holding an iso2 code and a display name. It is built only from a
 * Parcel, through the package-private constructor and CREATOR. Equality and hashing are null-safe,
 * use both fields, and ignore BaseItem state.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;

public class Language extends BaseItem {

    public static final Parcelable.Creator<Language> CREATOR = new LanguageCreator();

    private String iso2;
    private String name;

    /**
     * Reads base fields, then iso2, then name, in the same order writeToParcel writes them.
     */
    Language(Parcel in) {
        super(in);
        iso2 = in.readString();
        name = in.readString();
    }

    public String getIso2() {
        return iso2;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(iso2);
        dest.writeString(name);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((iso2 == null) ? 0 : iso2.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Language other = (Language) obj;
        if (iso2 == null) {
            if (other.iso2 != null)
                return false;
        } else if (!iso2.equals(other.iso2))
            return false;
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "Language [iso2=" + iso2 + ", name=" + name + "]";
    }

}
