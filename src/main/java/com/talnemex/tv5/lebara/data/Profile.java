/*
 * Holds a user's profile (username, title, names, birth date text, gender and contact) and parcels
 * it. The parcel constructor must read fields in exactly the order writeToParcel writes them, with
 * gender and contact going through the nullable-item helpers. getBirthDate turns the stored text
 * into a Date on each call, without caching.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.baselib.parcelables.BaseParcelable;
import com.talnemex.tv5.data.BaseItem;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.Gender;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Profile extends BaseItem {
    public static final Parcelable.Creator<Profile> CREATOR = new ProfileCreator();

    /**
     * An anonymous subclass built with the no-argument constructor, so every field keeps its
     * default: null for most fields and empty text for the first and last names.
     */
    public static final Profile EMPTY = new Profile() {};

    private String username;
    private String title;
    /**
     * These empty defaults apply only to instances made with the no-argument constructor; the
     * parcel constructor overwrites them with whatever was written, which can be null.
     */
    private String firstname = "";
    private String surname = "";
    private String birth_date;
    private Gender gender;
    private Contact contact;

    public Profile(Parcel dest) {
        super(dest);
        username = dest.readString();
        title = dest.readString();
        firstname = dest.readString();
        surname = dest.readString();
        birth_date = dest.readString();
        gender = BaseParcelable.readParcelableItem(dest, Gender.CREATOR);
        contact = BaseParcelable.readParcelableItem(dest, Contact.CREATOR);
    }

    public Profile() {
    }

    public String getFirstname() {
        return firstname;
    }

    public String getSurname() {
        return surname;
    }

    public String getTitle() {
        return title;
    }

    public Contact getAddress() {
        return contact;
    }

    /**
     * Parses "yyyy-MM-dd", so "1990-04-12" gives midnight of that day in the default time zone.
     * Absent text returns null, and unparseable text returns null after a debug log.
     */
    public Date getBirthDate() {
        Date date = null;
        if (birth_date != null) {
            final SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try {
                date = dateParser.parse(birth_date);
            } catch (ParseException e) {
                AppLog.debug(this, e);
            }

        }
        return date;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(username);
        dest.writeString(title);
        dest.writeString(firstname);
        dest.writeString(surname);
        dest.writeString(birth_date);
        writeParcelableItem(gender, flags, dest);
        writeParcelableItem(contact, flags, dest);
    }
}
