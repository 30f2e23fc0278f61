/*
 * One entry of a subscription: its content bundle, optional discount, regular and discounted
 * prices, and auto-renew flag. These five travel through the parcel in a fixed order. The expiry
 * Date is set from outside through setExpiresAt and kept only in memory, since it is not written
 * to the parcel.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;

import java.util.Date;

public class SubscriptionItem extends BaseItem {
    public static final Parcelable.Creator<SubscriptionItem> CREATOR = new SubscriptionItemCreator();
    private ContentBundle bundle;
    private Discount discount;
    private Price regular_price;
    private Price discounted_price;
    private boolean auto_renew_enabled;

    private Date mExpiresAt;

    public SubscriptionItem(Parcel dest) {
        super(dest);
        this.bundle = readParcelableItem(dest, ContentBundle.CREATOR);
        this.discount = readParcelableItem(dest, Discount.CREATOR);
        this.regular_price = readParcelableItem(dest, Price.CREATOR);
        this.discounted_price = readParcelableItem(dest, Price.CREATOR);
        // The flag travels as an int, and any value other than 1 reads back as false, matching the
        // 1 or 0 written in writeToParcel.
        this.auto_renew_enabled = dest.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        writeParcelableItem(this.bundle, flags, dest);
        writeParcelableItem(this.discount, flags, dest);
        writeParcelableItem(this.regular_price, flags, dest);
        writeParcelableItem(this.discounted_price, flags, dest);
        dest.writeInt(auto_renew_enabled ? 1 : 0);
    }

    public ContentBundle getBundle() {
        return bundle;
    }

    public Price getDiscountedPrice() {
        return discounted_price;
    }

    public Price getRegularPrice() {
        return regular_price;
    }

    public boolean hasDiscount() {
        // True whenever a discount object is present, regardless of its contents.
        return discount != null;
    }

    public boolean isAutoRenew() {
        return auto_renew_enabled;
    }

    public void setExpiresAt(Date expiresAt) {
        this.mExpiresAt = expiresAt;
    }

    public Date getExpiresAt() {
        return mExpiresAt;
    }
}
