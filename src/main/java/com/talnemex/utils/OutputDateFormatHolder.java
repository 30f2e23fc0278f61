package com.talnemex.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Pattern of DateUtils2.format3 and its second parse try: ISO date and time with a numeric zone.
 * One instance per thread, since SimpleDateFormat must not be shared across threads.
 */
final class OutputDateFormatHolder extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
    }
}
