package app.beacon.core;

import android.location.Location;

import com.valtenor.sdk.BCBeacon;
import com.valtenor.sdk.BCBeaconInternal;
import com.valtenor.sdk.BCBeaconRegion;
import com.valtenor.sdk.BCLocalNotification;
import com.valtenor.sdk.BCNetworkAccess;
import com.valtenor.sdk.BCNetworkAccessRole;
import com.valtenor.sdk.BCPredicate;
import com.valtenor.sdk.BCSite;
import com.valtenor.sdk.BCSiteActivityMonitor;
import com.valtenor.sdk.BCSiteInternal;
import com.valtenor.sdk.BCTeam;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers for beacon-related lists. The filter methods return a new list and leave the
 * input untouched. The sort methods reorder the given list in place and return that same list.
 */
public class BeaconListFilters {

    /**
     * Keeps matching items in their input order. An empty input gives an empty list.
     */
    public static <T> List<T> filter(List<? extends T> unfilteredList, BCPredicate<T> predicate) {
        List<T> filteredList = new ArrayList<>();
        for (T item : unfilteredList) {
            if (predicate.apply(item)) {
                filteredList.add(item);
            }
        }
        return filteredList;
    }

    /**
     * Returns a list of BCTeam that match the criteria. Filters by the BCTeam's Owner
     *
     * @param teams     List<BCTeam> from which to filter
     * @param ownerName find objects with matching owner string
     * @return List<BCTeam> with objects that match by owner name
     */
    public static List<BCTeam> filterByOwner(List<BCTeam> teams, final String ownerName) {
        return filter(teams, new BCPredicate<BCTeam>() {
            @Override
            public boolean apply(BCTeam teamObject) {
                // Teams without an owner never match.
                if (teamObject.getOwner() == null) {
                    return false;
                }
                return teamObject.getOwner().getUserName().equals(ownerName);
            }
        });
    }

    public static List<BCBeaconInternal> filterBySiteId(List<BCBeaconInternal> beacons, final String siteID) {

        return filter(beacons, new BCPredicate<BCBeaconInternal>() {
            @Override
            public boolean apply(BCBeaconInternal beaconObject) {

                // Beacons without a site ID never match. A null siteID matches nothing, because
                // String.equals(null) is false.
                if (beaconObject.getSiteID() == null) {
                    return false;
                }

                return beaconObject.getSiteID().equals(siteID);
            }
        });
    }

    /**
     * Only BCBeaconInternal and BCSiteInternal items are considered. Any other item, and any item
     * whose team ID is null, is dropped.
     */
    public static <T> List<T> filterByTeamId(List<? extends T> objects, final String teamID) {

        return filter(objects, new BCPredicate<T>() {
            @Override
            public boolean apply(T object) {

                if (object instanceof BCBeaconInternal) {

                    BCBeaconInternal beaconObject = (BCBeaconInternal) object;

                    if (beaconObject.getTeamID() == null) {
                        return false;
                    }

                    return beaconObject.getTeamID().equals(teamID);

                } else if (object instanceof BCSiteInternal) {

                    BCSiteInternal siteObject = (BCSiteInternal) object;

                    if (siteObject.getTeamID() == null) {
                        return false;
                    }

                    return siteObject.getTeamID().equals(teamID);

                } else {
                    return false;
                }
            }
        });
    }

    /**
     * The isSynced flag is only compared for beacons. A site passes whenever it is synced or
     * restored, whatever the flag says.
     */
    public static <T> List<T> filterBySynced(List<T> objects, final boolean isSynced) {

        return filter(objects, new BCPredicate<T>() {
            @Override
            public boolean apply(T object) {

                if (object instanceof BCBeaconInternal) {
                    // instanceof check returns false for null
                    BCBeaconInternal ourBeacon = (BCBeaconInternal) object;
                    return ourBeacon.isSynced() == isSynced;

                } else if (object instanceof BCSiteInternal) {
                    // instanceof check returns false for null
                    BCSiteInternal ourSite = (BCSiteInternal) object;
                    return ourSite.isSyncedOrRestored();

                } else {
                    // object is not a site or a beacon
                    return false;
                }

            }
        });

    }


    /**
     * Non-negative accuracies are always ordered ascending. The flag only decides where negative
     * accuracies go: first when false, last when true. Two negatives compare equal, so they keep
     * their relative order.
     */
    public static List<BCBeacon> sortByAccuracy(List<? extends BCBeacon> beaconsToSort, final boolean descending) {
        Collections.sort(beaconsToSort, new Comparator<BCBeacon>() {
            @Override
            public int compare(BCBeacon beaconA, BCBeacon beaconB) {

                if (beaconA.getAccuracy() < 0 || beaconB.getAccuracy() < 0) {
                    // If only one of the accuracies is negative, the flag decides
                    // on which side of the other beacon it is placed.

                    if (beaconA.getAccuracy() < 0 && beaconB.getAccuracy() < 0) {
                        // Both beacons are less than 0, leave them equal in order
                        return 0;
                    }

                    if (beaconA.getAccuracy() < 0) {
                        return descending ? 1 : -1;
                    }

                    if (beaconB.getAccuracy() < 0) {
                        return descending ? -1 : 1;
                    }
                }

                return beaconA.getAccuracy().compareTo(beaconB.getAccuracy());
            }
        });
        // This is the same list object that was passed in, now sorted.
        return (List<BCBeacon>) beaconsToSort;
    }

    /***
     * Sorts a list of teams by name using Java Collator.
     * @param teamsToSort the teams to sort in place
     * @param isAscending true for ascending order, false for descending order
     * @return the sorted list
     */
    public static List<BCTeam> sortByTeamName(List<BCTeam> teamsToSort, final boolean isAscending) {
        // SECONDARY strength ignores case differences but still tells accented letters apart. For
        // example, "team" and "Team" compare equal.
        Collections.sort(teamsToSort, new Comparator<BCTeam>() {

            @Override
            public int compare(BCTeam leftTeam, BCTeam rightTeam) {
                // Obtain a Collator instance.
                Collator compare = Collator.getInstance(Locale.getDefault());

                compare.setStrength(Collator.SECONDARY);
                int result = compare.compare(leftTeam.getName(), rightTeam.getName());
                // Descending order is produced by negating the collator result.
                return isAscending ? result : -result;
            }

        });

        return teamsToSort;
    }

    public static List<BCBeacon> filterByProximity(List<BCBeacon> beacons, final BCBeacon.BCProximity proximity) {

        return filter(beacons, new BCPredicate<BCBeacon>() {
            @Override
            public boolean apply(BCBeacon beaconObject) {
                return beaconObject.getProximity().equals(proximity);
            }
        });
    }


    public static List<BCSiteActivityMonitor> filterBySiteState(List<BCSiteActivityMonitor> siteActivities, final BCSite.BCSiteState siteState) {

        return filter(siteActivities, new BCPredicate<BCSiteActivityMonitor>() {
            @Override
            public boolean apply(BCSiteActivityMonitor siteActivityObject) {

                return siteActivityObject.getSiteState() == siteState;
            }
        });
    }

    /**
     * Location.distanceTo returns meters, so the radius is in meters. The bound is inclusive.
     * Sites without a location are dropped.
     */
    public static List<BCSiteInternal> filterByDistance(List<BCSiteInternal> sites, final Location location, final double radius) {

        return filter(sites, new BCPredicate<BCSiteInternal>() {
            @Override
            public boolean apply(BCSiteInternal siteObject) {
                if (siteObject.getLocation() == null) {
                    return false;
                }
                return siteObject.getLocation().distanceTo(location) <= radius;
            }
        });
    }

    public static List<BCBeaconRegion> filterByIdentifier(List<BCBeaconRegion> regions, final String regionIdentifier) {

        return filter(regions, new BCPredicate<BCBeaconRegion>() {
            @Override
            public boolean apply(BCBeaconRegion beaconRegion) {
                return beaconRegion.getIdentifier().equals(regionIdentifier);
            }
        });
    }

    public static List<BCBeaconRegion> filterByAppManaged(List<BCBeaconRegion> regions, final boolean appManaged) {

        return filter(regions, new BCPredicate<BCBeaconRegion>() {
            @Override
            public boolean apply(BCBeaconRegion beaconRegion) {
                // isAppManaged() returns a Boolean, so null is checked before it is unboxed for
                // the comparison.
                if (beaconRegion.isAppManaged() == null) {
                    return false;
                }
                return beaconRegion.isAppManaged() == appManaged;
            }
        });
    }

    /**
     * A notification passes only if both tests hold. Site test: it has no fire-in-site, or its
     * non-blank site ID or non-blank name equals this site's. Time test: it has no fire-after
     * time, or that time is at or before now.
     */
    public static List<BCLocalNotification> filterNotifications(List<BCLocalNotification> originalNotifications, final BCSite site, final Date now) {

        return filter(originalNotifications, new BCPredicate<BCLocalNotification>() {
            @Override
            public boolean apply(BCLocalNotification notification) {

                boolean matchesSite = false;

                if (notification.getFireInSite() == null ||
                        (!BeaconUtils.isBlank(notification.getFireInSite().getSiteID()) && notification.getFireInSite().getSiteID().equals(site.getSiteID())) || (!BeaconUtils.isBlank(notification.getFireInSite().getName()) && notification.getFireInSite().getName().equals(site.getName()))) {

                    matchesSite = true;
                }

                if (!matchesSite) {
                    return false;
                }

                if (notification.getFireAfter() == null || notification.getFireAfter().getTime() <= now.getTime()) {
                    // notification has no time defined, or it does and it happened in the past
                    return true;
                }

                return false;
            }
        });

    }

    /**
     * Sorts in place. Sites without a location go last when ascending and first when descending.
     */
    public static <T extends BCSite> List<T> sortSitesByDistance(List<T> sites, final Location userLocation, final boolean isAscending) {
        Collections.sort(sites, new Comparator<BCSite>() {
            @Override
            public int compare(BCSite leftSite, BCSite rightSite) {

                Location leftSiteLocation = leftSite.getLocation();
                if (leftSiteLocation == null) {
                    return rightSite.getLocation() == null ? 0 : (isAscending ? 1 : -1);
                }

                Location rightSiteLocation = rightSite.getLocation();
                if (rightSiteLocation == null) {
                    return isAscending ? -1 : 1;
                }

                // Collections.sort is stable, so sites that compare equal keep their input order.
                if (userLocation == null) {
                    // Without a user location the sites cannot be sorted by distance,
                    // so they are treated as equal.
                    return 0;
                }

                if (leftSite.getLocation().distanceTo(userLocation) < rightSite.getLocation().distanceTo(userLocation)) {
                    return isAscending ? -1 : 1;
                } else if (leftSite.getLocation().distanceTo(userLocation) > rightSite.getLocation().distanceTo(userLocation)) {
                    return isAscending ? 1 : -1;
                } else {
                    return 0;
                }
            }
        });

        return sites;
    }

    /**
     * This method will return a filtered set of Beacons to a Caller. In order to return a valid set:
     * <ol>
     * <li>:The beacons must be synced or restored</li>
     * <li>:The network-access object and the permitted roles are not null</li>
     * <li>:The role type passed in is an exact match to one object in the list of permitted roles</li>
     * </ol>
     *
     * @param beacons       The beacons to filter
     * @param roleTypeToken The role type to match against
     * @return A list of beacons that match the filter equation, or an empty list.
     */
    public static List<BCBeaconInternal> filterByPermittedRole(List<BCBeaconInternal> beacons, int roleTypeToken) {
        // Beacons without network access, or without permitted roles, are skipped.
        List<BCBeaconInternal> matchingBeacons = new ArrayList<>();

        for (BCBeaconInternal beacon : beacons) {
            BCNetworkAccess beaconNetworkAccess = beacon.getNetworkAccess();

            if (beaconNetworkAccess != null && beaconNetworkAccess.getPermittedRoles() != null) {

                boolean matchFound = false;

                for (BCNetworkAccessRole role : beaconNetworkAccess.getPermittedRoles()) {
                    if (role.getId() == roleTypeToken) {
                        matchFound = true;
                        break;
                    }
                }

                // A beacon is kept only when a role ID equals the token and the beacon is synced
                // or restored.
                if (matchFound && (beacon.getSyncStatus() == BCBeacon.BCSyncStatus.BC_SYNC_STATUS_SYNCED || beacon.getSyncStatus() == BCBeacon.BCSyncStatus.BC_SYNC_STATUS_RESTORED)) {

                    matchingBeacons.add(beacon);
                }
            }
        }

        return matchingBeacons;
    }
}
