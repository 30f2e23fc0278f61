/*
 * Page section for the movie the user selected, with its expiry time as text. The expiry is parsed
 * lazily and cached in mExpiresAt. That cache is not parceled, so a received copy parses again on
 * first request.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;
import com.talnemex.utils.DateUtils2;

import java.util.Date;

public class SelectedPromoSection extends BaseItem implements PageSection {
    public static final Parcelable.Creator<SelectedPromoSection> CREATOR = new SelectedPromoSectionCreator();
    private Movie user_selected_movie;
    private String user_selected_movie_expires_at;

    private Date mExpiresAt;

    public SelectedPromoSection(Parcel in) {
        super(in);
        user_selected_movie = readParcelableItem(in, Movie.CREATOR);
        user_selected_movie_expires_at = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        writeParcelableItem(user_selected_movie, flags, dest);
        dest.writeString(user_selected_movie_expires_at);
    }

    @Override
    public int describeContents() {
        // Fixed value, distinct from the 202 that RegistrationPromoSection returns.
        return 204;
    }

    public Movie getItem() {
        return user_selected_movie;
    }

    public Date getExpiresAt() {
        if (mExpiresAt == null && user_selected_movie_expires_at != null) {
            // "...Z" becomes "...+00:00" before DateUtils2.parse2. The rewritten text replaces the
            // field, so it is what writeToParcel sends afterwards.
            user_selected_movie_expires_at = user_selected_movie_expires_at.replace("Z", "+00:00");
            mExpiresAt = DateUtils2.parse2(user_selected_movie_expires_at);
        }
        return mExpiresAt;
    }
}
