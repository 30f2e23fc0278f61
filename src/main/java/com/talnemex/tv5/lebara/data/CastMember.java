/*
 * Parcelable cast entry linking a Person to the role they play and the character name. Fields are
 * written in the order role, character name, person, and the Parcel constructor reads them back in
 * that order. Changing the order on one side alone would shift every later field.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;

public class CastMember extends BaseItem {
    public static final Parcelable.Creator<CastMember> CREATOR = new CastMemberCreator();
    private String character_name;
    private Person person;
    private String role;

    public CastMember(Parcel in) {
        super(in);
        this.role = in.readString();
        this.character_name = in.readString();
        this.person = readParcelableItem(in, Person.CREATOR);
    }

    public String getRole() {
        return this.role;
    }

    public String getCharacterName() {
        return this.character_name;
    }

    public Person getPerson() {
        return this.person;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.role);
        dest.writeString(this.character_name);
        writeParcelableItem(this.person, flags, dest);
    }
}
