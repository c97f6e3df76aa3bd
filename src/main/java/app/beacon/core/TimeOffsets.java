/*
 * Gives the current time zone offset as text such as -0400.
 */
package app.beacon.core;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date utility functions
 */
public class TimeOffsets {

    public static Locale defaultLocale = Locale.getDefault();
    public static TimeZone utcZone = TimeZone.getTimeZone("UTC");

    /**
     * @return string representation of time zone offset, i.e. -0400
     */
    public static String formatUtcOffset() {
        Calendar calendar = Calendar.getInstance(utcZone, defaultLocale);
        // The formatter keeps the default time zone, so the Z pattern prints the device's offset;
        // the UTC calendar only supplies the current instant.
        SimpleDateFormat formatter = new SimpleDateFormat("Z", defaultLocale);
        return formatter.format(calendar.getTime());
    }
}
