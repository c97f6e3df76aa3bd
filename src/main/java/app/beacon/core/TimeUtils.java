/*
 * Treats a saved date as expired when it is null or more than 1800 whole seconds old; milliseconds
 * are truncated first.
 */
package app.beacon.core;

import java.util.Date;

public class TimeUtils {
    public static boolean isExpired(Date savedDate) {
        if(savedDate == null) {
            return true;
        }

        long diff = System.currentTimeMillis() - savedDate.getTime();
        long seconds = diff / 1000;
        return  (seconds > 1800); // Time interval is 30 minutes
    }
}
