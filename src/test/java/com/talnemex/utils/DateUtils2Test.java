/*
 * Checks DateUtils2 round trips: a timestamp with milliseconds and an offset, one with a zero
 * offset, a bare date read as local midnight, unreadable text giving null, null giving the shared
 * loadTime instance, format2 output parsing back to the same instant, and format3 matching a
 * date-time pattern with a four-digit offset.
 */
package com.talnemex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtils2Test {

    @Test
    public void datesAreReadInEachServerShapeAndWrittenInTheOutputOne() {
        // Date.UTC counts years from 1900 and months from zero, so 115, 2 is March 2015; 10:00 UTC
        // is 12:00 at +0200.
        final long utc = Date.UTC(115, 2, 1, 10, 0, 0);
        assertEquals(utc + 250, DateUtils2.parse2("2015-03-01T12:00:00.250+0200").getTime());
        assertEquals(utc, DateUtils2.parse2("2015-03-01T10:00:00+0000").getTime());
        final Calendar midnight = Calendar.getInstance();
        midnight.setTime(DateUtils2.parse2("2015-03-01"));
        assertEquals(0, midnight.get(Calendar.HOUR_OF_DAY));
        assertEquals(1, midnight.get(Calendar.DAY_OF_MONTH));
        assertNull(DateUtils2.parse2("1 March"));
        assertSame(DateUtils2.loadTime, DateUtils2.parse2(null));

        // Truncated to whole seconds, so the exact comparison holds whether or not format2 writes
        // milliseconds.
        final Date now = new Date((System.currentTimeMillis() / 1000) * 1000);
        assertEquals(now, DateUtils2.parse2(DateUtils2.format2(now.getTime())));
        assertTrue(DateUtils2.format3(now).matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d[+-]\\d{4}"));
    }
}
