/*
 * Parcelable TV channel built on the description-and-images base. It adds language, rating, plan
 * ids, free and promoted flags, bundles and genres. After the base fields, the parcel order is
 * language, rating, plan ids, free, promoted, bundles, genres, and the Parcel constructor reads
 * them back in that order. createGenresString joins genre names for display. Equality and hash
 * code combine the base result with images, language, plan ids, rating and bundles, so the two
 * flags and genres do not affect them.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.interfaces.IMediaInfo;

import java.util.ArrayList;

public class Channel extends BaseDataImages implements IMediaInfo, IContent {
    /**
     * Shared empty channel made with the no-argument constructor, so every field of its own is
     * null or false.
     */
    public static final Channel EMPTY = new Channel();
    public static final Parcelable.Creator<Channel> CREATOR = new ChannelCreator();
    private ArrayList<ContentBundle> bundles;
    private boolean free;
    private ArrayList<Genre> genres;
    private Language language;
    private ArrayList<String> plan_ids;
    private boolean promoted;
    private Rating rating;

    public Channel() {
    }

    Channel(Parcel in) {
        super(in);
        boolean isFree;
        this.language = readParcelableItem(in, Language.CREATOR);
        this.rating = readParcelableItem(in, Rating.CREATOR);
        this.plan_ids = in.createStringArrayList();
        // isPromoted starts true and is cleared unless the stored int is 1. isFree uses an
        // explicit if/else, and both give the same result for the same int.
        boolean isPromoted = true;
        if (in.readInt() == 1) {
            isFree = true;
        } else {
            isFree = false;
        }
        this.free = isFree;
        if (in.readInt() != 1) {
            isPromoted = false;
        }
        this.promoted = isPromoted;
        // Each list is rebuilt through its element type's CREATOR; a list written as null comes
        // back null.
        this.bundles = in.createTypedArrayList(ContentBundle.CREATOR);
        this.genres = in.createTypedArrayList(Genre.CREATOR);
    }

    public boolean isFree() {
        return this.free;
    }

    public boolean isPromoted() {
        return this.promoted;
    }

    public ArrayList<ContentBundle> getBundles() {
        return this.bundles;
    }

    public Language getLanguage() {
        return this.language;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        writeParcelableItem(this.language, flags, dest);
        writeParcelableItem(this.rating, flags, dest);
        dest.writeStringList(this.plan_ids);
        dest.writeInt(this.free ? 1 : 0);
        dest.writeInt(this.promoted ? 1 : 0);
        dest.writeTypedList(this.bundles);
        dest.writeTypedList(this.genres);
    }

    public String createGenresString() {
        // Returns null for a null or empty genre list. Otherwise it joins names with ", ", e.g.
        // genres News and Sport give "News, Sport".
        String str = null;
        if (!(this.genres == null || this.genres.isEmpty())) {
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append(this.genres.get(0).getName());
            for (int i = 1; i < this.genres.size(); i++) {
                strBuilder.append(", ");
                strBuilder.append(this.genres.get(i).getName());
            }
            str = strBuilder.toString();
        }
        return str;
    }

    @Override
    public String toString() {
        // Shows the identifying and content fields but leaves out images, the free and promoted
        // flags, and genres.
        return "Channel [name=" + this.name + ", description=" + this.description + ", id=" + this.id + ", language=" + this.language + ", rating=" + this.rating + ", plan_ids=" + this.plan_ids + ", bundles=" + this.bundles + "]";
    }

    @Override
    public int hashCode() {
        // Folds the base hash and five fields with multiplier 31, and a null field adds 0. Because
        // super is BaseDataImages, images is already mixed in once there and is added again here.
        return (((((((((super.hashCode() * 31) + (this.images == null ? 0 : this.images.hashCode())) * 31) + (this.language == null ? 0 : this.language.hashCode())) * 31) + (this.plan_ids == null ? 0 : this.plan_ids.hashCode())) * 31) + (this.rating == null ? 0 : this.rating.hashCode())) * 31) + (this.bundles == null ? 0 : this.bundles.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Channel other = (Channel) obj;
        // images was already compared by BaseDataImages.equals through super.equals, so this
        // repeats that check before the channel's own fields.
        if (this.images == null) {
            if (other.images != null) {
                return false;
            }
        } else if (!this.images.equals(other.images)) {
            return false;
        }
        if (this.language == null) {
            if (other.language != null) {
                return false;
            }
        } else if (!this.language.equals(other.language)) {
            return false;
        }
        if (this.plan_ids == null) {
            if (other.plan_ids != null) {
                return false;
            }
        } else if (!this.plan_ids.equals(other.plan_ids)) {
            return false;
        }
        if (this.rating == null) {
            if (other.rating != null) {
                return false;
            }
        } else if (!this.rating.equals(other.rating)) {
            return false;
        }
        if (this.bundles == null) {
            if (other.bundles != null) {
                return false;
            }
        } else if (!this.bundles.equals(other.bundles)) {
            return false;
        }
        return true;
    }

    @Override
    public int describeContents() {
        // Fixed value 101, distinct from the 2xx values returned by the section classes shown.
        return 101;
    }
}
