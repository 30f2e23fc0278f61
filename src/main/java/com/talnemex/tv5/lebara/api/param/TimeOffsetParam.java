/*
 * Produces a formatted timestamp for the current time shifted by a fixed offset and cut back to
 * the start of that hour.
 */
package com.talnemex.tv5.lebara.api.param;

import android.os.Bundle;

import com.talnemex.tv5.e.args.StringSource;
import com.talnemex.utils.DateUtils2;

import java.util.Date;

public final class TimeOffsetParam implements StringSource {
    /**
     * Milliseconds added to the current time; a negative offset points into the past.
     */
    private final long offsetMillis;

    public TimeOffsetParam(long offsetMillis) {
        this.offsetMillis = offsetMillis;
    }

    @Override
    public String getValue(Bundle bundle) {
        // Current time shifted by the offset, truncated to the full hour
        Date date = new Date(System.currentTimeMillis() + this.offsetMillis);
        // Seconds and minutes are zeroed in local time, e.g. 14:37:12 becomes 14:00:00.
        date.setSeconds(0);
        date.setMinutes(0);
        return DateUtils2.format3(date);
    }
}
