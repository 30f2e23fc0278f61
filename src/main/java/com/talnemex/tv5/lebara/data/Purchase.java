/*
 * Describes a purchase: its status, price, movie, bundles, and purchase and expiry times. The
 * times arrive as text and are parsed lazily by their getters, which cache the Date and also
 * rewrite the stored text. Both the text and the cached Dates are parceled, so a received copy
 * keeps whatever was parsed before sending. createBundlesString builds a display label from the
 * bundles.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;
import com.talnemex.utils.DateUtils2;

import java.util.ArrayList;
import java.util.Date;

public class Purchase extends BaseItem {
    public static final Parcelable.Creator<Purchase> CREATOR = new PurchaseCreator();

    private String status;
    private String purchased_at;
    private Price price;
    private String expires_at;
    private Movie movie;
    private ArrayList<ContentBundle> bundles;

    /**
     * Cached parse results; each stays null until its matching getter has run.
     */
    private Date mExpiresAt;
    private Date mPurchasedAt;

    public Purchase(Parcel dest) {
        super(dest);
        status = dest.readString();
        purchased_at = dest.readString();
        expires_at = dest.readString();
        price = readParcelableItem(dest, Price.CREATOR);
        movie = readParcelableItem(dest, Movie.CREATOR);
        // Read order must mirror writeToParcel: the three strings, price, movie, the two cached
        // dates, then the bundles.
        mPurchasedAt = readDate(dest);
        mExpiresAt = readDate(dest);
        bundles = dest.createTypedArrayList(ContentBundle.CREATOR);
    }

    public Date getExpiresAt() {
        if (mExpiresAt == null && expires_at != null) {
            // Replaces each "Z" with "+00:00", so "...T10:00:00Z" becomes "...T10:00:00+00:00"
            // before DateUtils2.parse2. The rewritten text is kept in the field.
            expires_at = expires_at.replace("Z", "+00:00");
            mExpiresAt = DateUtils2.parse2(expires_at);
        }
        return mExpiresAt;
    }

    public Date getPurchasedAt() {
        if (mPurchasedAt == null && purchased_at != null) {
            purchased_at = purchased_at.replace("Z", "+00:00");
            mPurchasedAt = DateUtils2.parse2(purchased_at);
        }
        return mPurchasedAt;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(status);
        dest.writeString(purchased_at);
        dest.writeString(expires_at);
        writeParcelableItem(price, flags, dest);
        writeParcelableItem(movie, flags, dest);
        writeDate(mPurchasedAt, dest);
        writeDate(mExpiresAt, dest);
        dest.writeTypedList(bundles);
    }

    public Movie getMovie() {
        return movie;
    }

    public Price getPrice() {
        return price;
    }

    public String createBundlesString() {
        // Returns null when there are no bundles. One bundle yields that bundle's own name.
        // Several bundles yield their language names joined with ", ", so languages A and B give
        // "A, B".
        String result = null;

        if (bundles != null && !bundles.isEmpty()) {
            if (bundles.size() == 1)
                result = bundles.get(0).getName();
            else {
                final StringBuilder sb = new StringBuilder();

                boolean isFirst = true;
                for (final ContentBundle bundle : bundles) {
                    if (!isFirst)
                        sb.append(", ");
                    sb.append(bundle.getLanguage().getName());
                    isFirst = false;
                }
                result = sb.toString();
            }
        }
        return result;
    }
}
