/*
 * Reads a UTC millisecond timestamp into a Date, or returns null after logging when the text does
 * not match.
 */
package com.norvevik.mobileaccesscore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Parses helium's UTC timestamps ("2024-01-31T12:00:00.000Z"); null when the text does not parse.
 */
class DateUtils {
  static Date parseDate(String dateString) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    // The trailing Z is only a literal in the pattern, so UTC is set here; without it the time
    // would be read in the device's zone.
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    try {
      return format.parse(dateString);
    } catch (ParseException e) {
      OpenpathLogging.e("could not parse date " + dateString, e);
      return null;
    }
  }
}
