/*
 * Parcelable movie record that adds playback, pricing, rating, genre, cast, bundle and language
 * details to BaseDataImages. The Parcel constructor and writeToParcel handle the fields in one
 * fixed order after the superclass fields. Booleans are stored as ints 1/0, and nullable objects
 * go through readParcelableItem and writeParcelableItem. Most accessors return the stored value
 * directly; getRating, createGenresString and getIabCategoryId derive their results.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.interfaces.IMediaInfo;

import java.util.ArrayList;

public class Movie extends BaseDataImages implements IMediaInfo, IContent {

    public static final Parcelable.Creator<Movie> CREATOR = new MovieCreator();

    private CertificationRating certification_rating;
    private int duration;
    private Price rent_price;
    private boolean rentable;
    private boolean free;
    private String trailer_id;
    private String promo_video_id;
    private Rating rating;
    private ArrayList<CastMember> cast_members;
    private ArrayList<ContentBundle> bundles;
    private ArrayList<Genre> genres;
    private ArrayList<String> genre_ids;
    private int year;
    private Language language;
    private ArrayList<String> plan_ids;
    private ArrayList<String> iab_categories;

    public Movie() {
    }

	/**
	 * Field order here mirrors writeToParcel line for line; a new field must be added at the same
	 * position in both.
	 */
	protected Movie(Parcel in) {
        super(in);
        plan_ids = in.createStringArrayList();
		genres = in.createTypedArrayList(Genre.CREATOR);
		duration = in.readInt();
        rating = readParcelableItem(in, Rating.CREATOR);
		certification_rating = readParcelableItem(in, CertificationRating.CREATOR);
		year = in.readInt();
		trailer_id = in.readString();
		// Any stored value other than 1 reads as false; writeToParcel only writes 1 or 0.
		rentable = in.readInt() == 1;
        rent_price = readParcelableItem(in, Price.CREATOR);
        genre_ids = in.createStringArrayList();
		cast_members = in.createTypedArrayList(CastMember.CREATOR);
        bundles = in.createTypedArrayList(ContentBundle.CREATOR);
        free = in.readInt() == 1;
		promo_video_id = in.readString();
        iab_categories = in.createStringArrayList();
        language = readParcelableItem(in, Language.CREATOR);
	}

    public Language getLanguage() {
        return language;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isRentable() {
        return rentable;
    }

    public boolean isFree() {
        return free;
    }

    public Price getPrice() {
        return rent_price;
    }

    public CertificationRating getCertificationRating() {
        return certification_rating;
    }

    public int getYear() {
        return year;
    }

    public String getTrailerId() {
        return trailer_id;
    }

    public Rating getRating() {
        // Substitutes Rating.EMPTY when no rating was parcelled or set.
        return rating == null ? Rating.EMPTY : rating;
    }

    public ArrayList<Genre> getGenres() {
        return genres;
    }

    public ArrayList<CastMember> getCastMembers() {
        return cast_members;
    }

    public ArrayList<ContentBundle> getBundles() {
        return bundles;
    }

    /**
     * Example: genres Drama and Comedy give "Drama, Comedy"; a single genre gives just its name; a
     * null or empty list gives null, not "".
     */
    public String createGenresString() {
        final ArrayList<Genre> mGenres = getGenres();
        if (mGenres != null && !mGenres.isEmpty()) {
            final StringBuilder sb = new StringBuilder();
            sb.append(mGenres.get(0).getName());
            for (int i = 1; i < mGenres.size(); i++) {
                sb.append(", ");
                sb.append(mGenres.get(i).getName());
            }
            return sb.toString();
        } else {
            return null;
        }
    }

    public String getTeaserId() {
        return promo_video_id;
    }

    public String getIabCategoryId() {
        // Only the first category is used; returns null when the list is missing or empty.
        return iab_categories == null || iab_categories.isEmpty() ? null : iab_categories.get(0);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(plan_ids);
		dest.writeTypedList(genres);
		dest.writeInt(duration);
        writeParcelableItem(rating, flags, dest);
        writeParcelableItem(certification_rating, flags, dest);
		dest.writeInt(year);
		dest.writeString(trailer_id);
		dest.writeInt(rentable ? 1 : 0);
        writeParcelableItem(rent_price, flags, dest);
        dest.writeStringList(genre_ids);
		dest.writeTypedList(cast_members);
        dest.writeTypedList(bundles);
        dest.writeInt(free ? 1 : 0);
		dest.writeString(promo_video_id);
        dest.writeStringList(iab_categories);
        writeParcelableItem(language, flags, dest);
	}

    @Override
    public int describeContents() {
        return 0x66;
    }

}
