package com.talnemex.app;

import android.os.Parcel;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Per-URL cache record. writeTo must write the same fields in the same order the constructor reads
 * them: long, then int.
 */
class CacheEntry {

    final AdCacheManager owner;
    /** GMT time of last completed access. 0 means ongoing download. */
    public long timestamp;
    public int count;

    public CacheEntry(AdCacheManager owner, Parcel parcel) {
        this.owner = owner;
        timestamp = parcel.readLong();
        count = parcel.readInt();
    }

    public void writeTo(Parcel parcel) {
        parcel.writeLong(timestamp);
        parcel.writeInt(count);
    }

    /** Returns number of days, ellapsed from timestamp to given time. */
    int daysSince(long since) {
        // Integer division truncates: 71 hours gives 2. The result is negative when since precedes
        // timestamp.
        return (int) ((since - timestamp) / 24 / 60 / 60 / 1000);
    }

    /** Indicate access at current moment. */
    public void touch() {
        // The time zone does not affect getTimeInMillis; this is milliseconds since the epoch.
        timestamp = new GregorianCalendar(TimeZone.getTimeZone("GMT")).getTimeInMillis();
    }

    boolean isDownloading() {
        return 0 == timestamp;
    }

}
