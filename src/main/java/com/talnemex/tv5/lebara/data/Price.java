/*
 * Holds a price as an integer amount in hundredths plus a currency code, and turns it into display
 * text. format puts the symbol from getLocalizedCurrency before the amount when one is found, and
 * otherwise puts the code after the amount. The parcel constructor must read fields in the same
 * order that writeToParcel writes them.
 */
package com.talnemex.tv5.lebara.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.talnemex.tv5.data.BaseItem;
import com.talnemex.utils.AppLog;

import java.util.Currency;
import java.util.Locale;

public class Price extends BaseItem {
    private int amount;

    private String currency;

    public static final Parcelable.Creator<Price> CREATOR = new PriceCreator();

    public Price(Parcel in) {
        super(in);

        amount = in.readInt();
        currency = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(amount);
        dest.writeString(currency);
    }

    /**
     * With amount 1999 and a code whose symbol resolves, the result is the symbol plus "19.99".
     * With an unknown code, the raw code becomes the prefix, with no space before the amount.
     */
    public String format(Context context) {
        String localizedCurrency = getLocalizedCurrency();

        if (!TextUtils.isEmpty(localizedCurrency))
            return localizedCurrency + getFormattedAmount();
        else
            return getFormattedAmount() + " " + currency;
    }

    public String getLocalizedCurrency() {
        String result = "";

        if (!TextUtils.isEmpty(currency)) {
            try {
                // Currency.getInstance throws for codes it does not know; the catch keeps the raw
                // code and logs the exception.
                final Currency currency = Currency.getInstance(this.currency.toUpperCase(Locale.US));
                if (currency != null)
                    result = currency.getSymbol(Locale.getDefault());
                else
                    result = this.currency;
            } catch (Exception e) {
                result = this.currency;
                AppLog.logException(this, e);
            }
        }

        return result;
    }

    private String getFormattedAmount() {
        // Divides by 100, so 1999 becomes "19.99"; the decimal separator follows the default
        // locale.
        return String.format("%.2f", ((float)amount) / 100f);
    }

    /**
     * Two nulls are equal and one null is not; otherwise only the amounts are compared, and
     * currency takes no part in the check.
     */
    public static boolean equals(Price a, Price b) {
        if (a == null)
            return b == null;
        else if (b == null)
            return false;
        else if (a.amount != b.amount)
            return false;
        return true;
    }
}
