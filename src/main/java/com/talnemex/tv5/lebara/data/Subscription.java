/*
 * Describes a subscription plan: type, period, items, regular and discounted prices, and the next
 * payment and expiry times as text. The two time getters parse lazily with one shared formatter
 * and cache the Date. The caches are not parceled, but the rewritten text is. hasItems checks the
 * list without creating it, unlike getSubscriptionItems.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.talnemex.tv5.data.BaseItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Subscription extends BaseItem {
    public static final Parcelable.Creator<Subscription> CREATOR = new SubscriptionCreator();
    /**
     * Expects millisecond precision and a numeric zone, such as "...T12:00:00.000+0000". One
     * static instance serves every Subscription.
     */
    private static final SimpleDateFormat START_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    private String type;
    private String period;
    private String next_payment_at;
    private String expires_at;
    private String id;

    private Date mNextPayment;
    private Date mExpiresAt;

    private Price regular_price;
    private Price discounted_price;

    private ArrayList<SubscriptionItem> subscription_items;

    /**
     * Read order must mirror writeToParcel: type, period, items, both prices, then the three
     * strings.
     */
    public Subscription(Parcel dest) {
        super(dest);
        type = dest.readString();
        period = dest.readString();
        subscription_items = dest.createTypedArrayList(SubscriptionItem.CREATOR);
        regular_price = readParcelableItem(dest, Price.CREATOR);
        discounted_price = readParcelableItem(dest, Price.CREATOR);
        next_payment_at = dest.readString();
        expires_at = dest.readString();
        id = dest.readString();
    }

    public ArrayList<SubscriptionItem> getSubscriptionItems() {
        if (subscription_items == null)
            subscription_items = new ArrayList<SubscriptionItem>(0);
        return subscription_items;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(type);
        dest.writeString(period);
        dest.writeTypedList(subscription_items);
        writeParcelableItem(regular_price, flags, dest);
        writeParcelableItem(discounted_price, flags, dest);
        dest.writeString(next_payment_at);
        dest.writeString(expires_at);
        dest.writeString(id);
    }

    public String getId() {
        return id;
    }

    public Price getDiscountedPrice() {
        return discounted_price;
    }

    public boolean isRecurring() {
        // Exact, case-sensitive match on the type text; a null type gives false.
        return "recurring".equals(type);
    }

    public boolean isMonthly() {
        return "month".equals(period);
    }

    public boolean hasItems() {
        return subscription_items != null && !subscription_items.isEmpty();
    }

    public Date getNextPayment() {
        // A trailing "Z" is rewritten to "+00:00" before parsing, and the rewrite stays in the
        // field. A parse failure prints the stack trace and leaves the cache null, so the next
        // call tries again.
        if (mNextPayment == null && !TextUtils.isEmpty(next_payment_at)) {
            try {
                next_payment_at = next_payment_at.replace("Z", "+00:00");
                mNextPayment = START_DATE_FORMAT.parse(next_payment_at);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return mNextPayment;
    }

    public Date getExpiresAt() {
        if (mExpiresAt == null && !TextUtils.isEmpty(expires_at)) {
            try {
                expires_at = expires_at.replace("Z", "+00:00");
                mExpiresAt = START_DATE_FORMAT.parse(expires_at);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return mExpiresAt;
    }
}
