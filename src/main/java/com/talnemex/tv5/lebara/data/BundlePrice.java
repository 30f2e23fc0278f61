/*
 * Parcelable bundle price that pairs a billing period string with a Price, written to the parcel
 * period first and price second.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tv5.data.BaseItem;

public class BundlePrice extends BaseItem {
    public static final Parcelable.Creator<BundlePrice> CREATOR = new BundlePriceCreator();
    public String period;
    public Price price;

    public BundlePrice(Parcel in) {
        super(in);
        this.period = in.readString();
        this.price = readParcelableItem(in, Price.CREATOR);
    }

    public Price getPrice() {
        return this.price;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.period);
        writeParcelableItem(this.price, flags, dest);
    }

    public boolean isMonthly() {
        // True only for the exact period "month"; a null or any other period gives false.
        return "month".equals(this.period);
    }
}
