/*
 * Each message is formatted once and passed to android.util.Log at the priority its method picks.
 * d and e print at any level. less, medium and more print only while the shared level is at least
 * their tier.
 */
package com.valtenor.sdk;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * The SDK's log: printf-style messages to android.util.Log, filtered by a verbosity level
 * (less = essential, medium, more = chatty; d and e always pass the level check for debug/errors).
 */
public class BCLog {

    public static final int LEVEL_LESS = 1;
    public static final int LEVEL_MEDIUM = 2;
    public static final int LEVEL_MORE = 3;

    /**
     * Volatile so a level set on one thread is seen by loggers on every other thread.
     */
    public static volatile int level = LEVEL_MEDIUM;

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static String format(String format, Object... args) {
        // Without arguments the text is returned untouched, so a '%' in it cannot throw. A null
        // format becomes the text "null".
        if (format == null || args == null || args.length == 0) {
            return String.valueOf(format);
        }
        try {
            // Locale.US keeps number formatting the same on every device, for example 1.5 rather
            // than 1,5.
            return String.format(Locale.US, format, args);
        } catch (IllegalFormatException e) {
            // The message is still logged, its arguments appended.
            return format + " " + java.util.Arrays.toString(args);
        }
    }

    public static class Log {
        public static void d(String tag, String format, Object... args) {
            android.util.Log.d(tag, format(format, args));
        }

        public static void e(String tag, String format, Object... args) {
            android.util.Log.e(tag, format(format, args));
        }

        public static void less(String tag, String format, Object... args) {
            // With the level at 2, less and medium print and more does not; a level of 0 silences
            // all three.
            if (level >= LEVEL_LESS) {
                android.util.Log.i(tag, format(format, args));
            }
        }

        public static void medium(String tag, String format, Object... args) {
            if (level >= LEVEL_MEDIUM) {
                // medium and more both log at verbose priority and differ only in their level
                // threshold.
                android.util.Log.v(tag, format(format, args));
            }
        }

        public static void more(String tag, String format, Object... args) {
            if (level >= LEVEL_MORE) {
                android.util.Log.v(tag, format(format, args));
            }
        }
    }
}
