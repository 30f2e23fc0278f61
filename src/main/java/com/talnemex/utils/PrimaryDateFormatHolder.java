package com.talnemex.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * First pattern DateUtils2.parse2 tries: ISO date and time with milliseconds and a numeric zone.
 * One instance per thread, since SimpleDateFormat must not be shared across threads.
 */
final class PrimaryDateFormatHolder extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    }
}
