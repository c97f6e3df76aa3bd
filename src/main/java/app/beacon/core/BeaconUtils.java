/*
 * Small static helpers for blank-string checks, UUID validation and comparing collections by
 * content.
 */
package app.beacon.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

public class BeaconUtils {
    /**
     * uuid must not be null, since equals is called on it.
     */
    public static boolean isNilUuid(final String uuid) {
        return uuid.equals(nilUuid());
    }

    public static boolean isBlank(final String string) {
        return (string == null || string.trim().length() == 0);
    }

    /**
     * Any parse failure, including a null argument, yields false instead of an exception.
     */
    public static boolean isUuid(final String uuid) {
        try {
            UUID.fromString(uuid);
        } catch (final Exception ignored) {
            return false;
        }

        return true;
    }

    /**
     * Duplicate counts are not compared: removeAll drops every copy, so [a, a, b] and [a, b, b]
     * count as the same.
     */
    public static <T> boolean hasSameElements(final Collection<T> firstCollection, final Collection<T> secondCollection) {
        return (firstCollection.size() == secondCollection.size() && isSubset(firstCollection, secondCollection));
    }

    private static <T> boolean isSubset(final Collection<T> firstCollection, final Collection<T> secondCollection) {
        final Collection<T> collection = new ArrayList<T>(firstCollection);
        collection.removeAll(secondCollection);

        return collection.size() == 0;
    }

    public static String nilUuid() {
        return "00000000-0000-0000-0000-000000000000";
    }
}
