/*
 * Returns the default time zone's current UTC offset in whole seconds, daylight saving included;
 * for example 7200000 ms becomes "7200".
 */
package com.talnemex.tv5.e.args;

import android.os.Bundle;

import java.util.TimeZone;

public class TimezoneOffsetArg implements StringSource {
    @Override
    public String getValue(Bundle args) {
        final long now = System.currentTimeMillis();
        final int tzOffsetMs = TimeZone.getDefault().getOffset(now);
        return String.valueOf(tzOffsetMs / 1000);
    }
}
