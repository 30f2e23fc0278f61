package com.talnemex.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Last pattern DateUtils2.parse2 tries: the date alone, read as local midnight.
 * One instance per thread, since SimpleDateFormat must not be shared across threads.
 */
final class FallbackDateFormatHolder extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }
}
