package com.valtenor.sdk;

import java.util.IllegalFormatException;

public class BCLog {

    /**
     * Log levels of the SDK's logger: LESS logs the least (errors and the main steps), MORE logs everything.
     */
    public enum BCLogLevel {
        NONE, LESS, MEDIUM, MORE
    }

    public static volatile BCLogLevel logLevel = BCLogLevel.LESS;

    public static class Log {

        private static String format(String format, Object... args) {
            if (args == null || args.length == 0) {
                return format;
            }
            try {
                return String.format(format, args);
            } catch (IllegalFormatException e) {
                StringBuilder message = new StringBuilder(format);
                for (Object arg : args) {
                    message.append(' ').append(arg);
                }
                return message.toString();
            }
        }

        private static void print(int priority, BCLogLevel level, String tag, String format, Object... args) {
            if (logLevel == BCLogLevel.NONE || level.ordinal() > logLevel.ordinal()) {
                return;
            }
            android.util.Log.println(priority, tag, format(format, args));
        }

        public static void e(String tag, String format, Object... args) {
            print(android.util.Log.ERROR, BCLogLevel.LESS, tag, format, args);
        }

        public static void less(String tag, String format, Object... args) {
            print(android.util.Log.INFO, BCLogLevel.LESS, tag, format, args);
        }

        public static void medium(String tag, String format, Object... args) {
            print(android.util.Log.DEBUG, BCLogLevel.MEDIUM, tag, format, args);
        }

        public static void more(String tag, String format, Object... args) {
            print(android.util.Log.VERBOSE, BCLogLevel.MORE, tag, format, args);
        }

        public static void d(String tag, String format, Object... args) {
            print(android.util.Log.DEBUG, BCLogLevel.MORE, tag, format, args);
        }
    }
}
