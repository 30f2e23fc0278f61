/*
 * Describes a trial offer: whether it is available or activated, its duration in seconds, a title,
 * and start and end times as text. Only the duration, title and the two flags are parceled, in the
 * order writeToParcel writes them. The start and end getters parse lazily with one shared
 * formatter and cache the result.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.talnemex.tv5.data.BaseItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Trial extends BaseItem {
    public static final Parcelable.Creator<Trial> CREATOR = new TrialCreator();
    /**
     * Default instance: not available, not activated, zero duration, and no times.
     */
    public static final Trial EMPTY = new Trial();
    /**
     * Seconds precision with a numeric zone, such as "...T08:00:00+0000"; there is no millisecond
     * part, unlike in Subscription.
     */
    private static final SimpleDateFormat START_DATE_FOMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
    private boolean available = false;
    private boolean activated = false;
    private int duration = 0;
    private String title;
    private String starts_at;
    private String ends_at;
    private Date mStartsAt;
    private Date mEndsAt;

    public Trial(Parcel in) {
        super(in);

        duration = in.readInt();
        title = in.readString();
        available = in.readInt() == 1;
        activated = in.readInt() == 1;
    }

    public Trial() {
    }

    public boolean isAvailable() {
        return available;
    }

    public int getDurationInSeconds() {
        return duration;
    }

    public int getDurationInDays() {
        // Integer division by 86400 seconds, so 172800 gives 2, 100000 gives 1, and anything under
        // a day gives 0.
        return duration / (60 * 60 * 24);
    }

    public Date getStartTime() {
        if (mStartsAt == null && !TextUtils.isEmpty(starts_at)) {
            try {
                // A trailing "Z" becomes "+00:00" before parsing, and the rewrite stays in the
                // field. A failure prints the stack trace and leaves the cache null, so a later
                // call retries.
                starts_at = starts_at.replace("Z", "+00:00");
                mStartsAt = START_DATE_FOMAT.parse(starts_at);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return mStartsAt;
    }

    public Date getEndTime() {
        if (mEndsAt == null && !TextUtils.isEmpty(ends_at)) {
            try {
                ends_at = ends_at.replace("Z", "+00:00");
                mEndsAt = START_DATE_FOMAT.parse(ends_at);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return mEndsAt;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(duration);
        dest.writeString(title);
        dest.writeInt(available ? 1 : 0);
        dest.writeInt(activated ? 1 : 0);
    }
}
