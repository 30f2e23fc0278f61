/*
 * Parcelable subscription offer holding a trial, a billing period, subscription items, and regular
 * and discounted prices. Only the discounted price and the trial length in days are exposed. Both
 * parcel directions use the order trial, period, items, regular price, discounted price.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;

import java.util.ArrayList;

public class Offer extends BaseItem {

    public static final Parcelable.Creator<Offer> CREATOR = new OfferCreator();

    private Trial trial;
    private Price discounted_price;
    private String period;
    private Price regular_price;
    private ArrayList<SubscriptionItem> subscription_items;

    public Offer(Parcel source) {
        super(source);
        trial = readParcelableItem(source, Trial.CREATOR);
        period = source.readString();
        subscription_items = source.createTypedArrayList(SubscriptionItem.CREATOR);
        regular_price = readParcelableItem(source, Price.CREATOR);
        discounted_price = readParcelableItem(source, Price.CREATOR);
    }

    public Price getDiscountedPrice() {
        return discounted_price;
    }

    public int getTrialInDays() {
        // Example: an available trial of 1,209,600 seconds gives 14 days. Integer division
        // truncates, so 100,000 seconds gives 1. A missing or unavailable trial gives 0.
        return trial == null || !trial.isAvailable() ? 0 : trial.getDurationInSeconds() / 86400;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        writeParcelableItem(trial, flags, dest);
        dest.writeString(period);
        dest.writeTypedList(subscription_items);
        writeParcelableItem(regular_price, flags, dest);
        writeParcelableItem(discounted_price, flags, dest);
    }

}
