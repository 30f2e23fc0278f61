/*
 * Parcelable access record for a movie that holds whether playback is allowed, a reason code and
 * an expiry. The expiry arrives as a string and is parsed into a Date only when first requested.
 * The Parcel constructor must read fields in exactly the order writeToParcel writes them.
 * getExpiresAtString formats the expiry as day and month name.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;
import com.talnemex.utils.DateUtils2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Access extends BaseItem {
    public static final Access EMPTY = new Access();
    public static final Parcelable.Creator<Access> CREATOR = new AccessCreator();
    /**
     * Pattern "d MMMM" yields e.g. "5 March"; the locale is fixed once, when the class loads.
     */
    private static final SimpleDateFormat EXPIRATION_STRING_FORMAT = new SimpleDateFormat("d MMMM", Locale.getDefault());
    private boolean allowed;
    /**
     * Raw expiry text from the data source. mExpiresAt caches its parsed form and stays null until
     * getExpiresAt runs or a parcel supplies it.
     */
    private String expires_at;
    private Date mExpiresAt;
    private String movie_id;
    private String reason;

    public Access() {
        this.allowed = false;
    }

    public Access(Parcel in) {
        super(in);
        boolean z;
        if (in.readInt() == 1) {
            z = true;
        } else {
            z = false;
        }
        this.allowed = z;
        this.expires_at = in.readString();
        this.mExpiresAt = readDate(in);
        this.movie_id = in.readString();
        this.reason = in.readString();
    }

    public boolean isAllowed() {
        return this.allowed;
    }

    public Date getExpiresAt() {
        // Parses at most once per instance: later calls return the cached Date, and a null raw
        // string leaves the result null.
        if (this.mExpiresAt == null && this.expires_at != null) {
            // Normalize the UTC designator before parsing
            this.expires_at = this.expires_at.replace("Z", "+00:00");
            this.mExpiresAt = DateUtils2.parse2(this.expires_at);
        }
        return this.mExpiresAt;
    }

    public String getMovieId() {
        return this.movie_id;
    }

    public boolean isGeoRestricted() {
        // True only for the exact reason "restricted_by_geo"; a null reason gives false.
        return "restricted_by_geo".equals(this.reason);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        int i;
        if (this.allowed) {
            i = 1;
        } else {
            i = 0;
        }
        out.writeInt(i);
        out.writeString(this.expires_at);
        writeDate(this.mExpiresAt, out);
        out.writeString(this.movie_id);
        out.writeString(this.reason);
    }

    public String getExpiresAtString() {
        return EXPIRATION_STRING_FORMAT.format(getExpiresAt());
    }
}
