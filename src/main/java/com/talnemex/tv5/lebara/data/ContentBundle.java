/*
 * Parcelable bundle offer carrying prices, a language, the content types it covers and a promo
 * title. The type checks classify a bundle as covering only movies or only channels. getPromoTitle
 * falls back to the inherited name.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.talnemex.tv5.data.BaseData;

import java.util.ArrayList;

public class ContentBundle extends BaseData {
    public ArrayList<BundlePrice> prices;
    public Language language;
    public ArrayList<String> content_types;
    public String promo_title;

    public ContentBundle(Parcel in) {
        super(in);
        // Prices are rebuilt with BundlePrice.CREATOR, which pairs with writeTypedList in
        // writeToParcel.
        prices = in.createTypedArrayList(BundlePrice.CREATOR);
        language = readParcelableItem(in, Language.CREATOR);
        content_types = in.createStringArrayList();
        promo_title = in.readString();
    }

    public Language getLanguage() {
        return language;
    }

    public ArrayList<BundlePrice> getPrices() {
        return prices;
    }

    public static final Parcelable.Creator<ContentBundle> CREATOR = new ContentBundleCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(prices);
        writeParcelableItem(language, flags, dest);
        dest.writeStringList(content_types);
        dest.writeString(promo_title);
    }

    /**
     * True only when the list has exactly one entry equal to "movies"; null, empty or ["movies",
     * "channels"] all give false.
     */
    public boolean isMovieOnlyBundle() {
        return
                content_types != null &&
                content_types.size() == 1 &&
                TextUtils.equals(content_types.get(0), "movies");
    }

    public boolean isLiveOnlyBundle() {
        return content_types != null &&
                content_types.size() == 1 &&
                TextUtils.equals(content_types.get(0), "channels");
    }

    public String getPromoTitle() {
        // A null or empty promo_title yields getName() instead.
        return (TextUtils.isEmpty(promo_title)) ? getName() : promo_title;
    }
}
