/*
 * Gives each thread its own SimpleDateFormat, because one instance must not be shared across
 * threads. The pattern prints month-day and time down to milliseconds, in the US locale and the
 * default time zone.
 */
package com.talnemex.utils.log;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

final class DateFormatHolder extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        return createFormat();
    }

    protected SimpleDateFormat createFormat() {
        final SimpleDateFormat result = new SimpleDateFormat("MM-dd' 'HH:mm:ss.SSS", Locale.US);
        result.setTimeZone(TimeZone.getDefault());
        return result;
    }
}
