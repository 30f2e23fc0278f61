/*
 * Date formatting and parsing helpers built on per-thread SimpleDateFormat instances, because a
 * SimpleDateFormat must not be shared across threads. parse2 tries three formats in a fixed order
 * and falls back to the class-load time.
 */
package com.talnemex.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils2 {

  private static final String TAG = DateUtils2.class.getCanonicalName();
  /**
   * Captured once, when the class loads; parse2 returns it for a null input.
   */
  public static final Date loadTime = new Date();

  private static final ThreadLocal<SimpleDateFormat> outputFormat = new OutputDateFormatHolder();
  private static final ThreadLocal<SimpleDateFormat> firstParseFormat = new PrimaryDateFormatHolder();
  private static final ThreadLocal<SimpleDateFormat> lastParseFormat = new FallbackDateFormatHolder();

  /**
   * A parse failure is logged at debug level and turned into null.
   */
  private static Date parseWith(ThreadLocal<SimpleDateFormat> format, String date) {
    Date result = null;
    try {
      result = format.get().parse(date);
    } catch (Exception ex) {
      AppLog.debug(TAG, ex);
    }
    return result;
  }

  public static String format3(Date date) {
    String result = outputFormat.get().format(date);
    AppLog.debug(DateUtils2.class.getName(), "formatDateString() called, result = ", result);
    return result;
  }

  public static String format2(long originMillis) {
    return format3(new Date(originMillis));
  }

  /**
   * The primary format is tried first, then the output format, then the fallback, and the first
   * non-null result wins. A null string gives loadTime, but a non-null string that matches none of
   * the formats gives null.
   */
  public static Date parse2(String date) {

    Date result = loadTime;

    if (date != null) {
      result = parseWith(firstParseFormat, date);
      if (result == null) {
        result = parseWith(outputFormat, date);
      }
      if (result == null) {
        result = parseWith(lastParseFormat, date);
      }
    }

    return result;
  }
}
