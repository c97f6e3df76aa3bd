/*
 * Collects static helpers for matching beacons to regions and for handling their signals. Region
 * checks come in two forms: a plain method that compares UUID, major and minor, and RegionMatcher
 * objects that callers can pick per region kind, one wrapping that comparison and one comparing
 * Eddystone namespaces. The rest turns RSSI into an estimated distance and a proximity band,
 * builds cache keys from UUID, major and minor, and maps numeric advertisement codes to ad types.
 */
package app.beacon.core;

import com.valtenor.sdk.BCBeacon;
import com.valtenor.sdk.BCBeaconInternal;
import com.valtenor.sdk.BCBeaconRegion;
import com.valtenor.sdk.BCBeaconUpdates;

public class BeaconMatchers {

    public interface RegionMatcher {
        boolean matches(BCBeaconInternal beacon, BCBeaconRegion region);
    }

    public static boolean matches(BCBeacon beacon, BCBeaconRegion region) {

        return matchesUuidMajorMinor(beacon, region);
    }

    /**
     * Each region field that is set must match, and unset fields match anything, so a region with
     * only a UUID accepts any major and minor. The UUID compare ignores case. Major and minor are
     * compared with equals, so boxed values match by number. A beacon without a UUID fails only
     * when the region names one.
     */
    public static boolean matchesUuidMajorMinor(BCBeacon beacon, BCBeaconRegion region) {

        if (!BeaconUtils.isBlank(region.getProximityUUIDString())) {

            if (BeaconUtils.isBlank(beacon.getProximityUUIDString()) || !beacon.getProximityUUIDString().equalsIgnoreCase(region.getProximityUUIDString())) {

                return false;
            }
        }

        if (region.getMajor() != null) {

            if (beacon.getMajor() == null || !beacon.getMajor().equals(region.getMajor())) {

                return false;
            }
        }

        if (region.getMinor() != null) {

            if (beacon.getMinor() != null && beacon.getMinor().equals(region.getMinor())) {

                return true;

            } else {

                return false;
            }
        }

        return true;
    }

    public static RegionMatcher beaconMatcher = new RegionMatcher() {
        public boolean matches(BCBeaconInternal beacon, BCBeaconRegion region) {

            return BeaconMatchers.matches(beacon, region);
        }
    };

    /**
     * Matches only when both namespace IDs are present and equal, ignoring case. A null beacon,
     * region or Eddystone part, or a blank region namespace, never matches.
     */
    public static RegionMatcher eddystoneNamespaceMatcher = new RegionMatcher() {

        public boolean matches(BCBeaconInternal beacon, BCBeaconRegion region) {

            if (region == null || beacon == null || beacon.getEddystone() == null) {
                return false;
            }

            if (BeaconUtils.isBlank(region.getNamespaceID())) {
                return false;
            }

            if (beacon.getEddystone().getNamespaceID() == null) {
                return false;
            }

            if (!beacon.getEddystone().getNamespaceID().equalsIgnoreCase(region.getNamespaceID())) {
                return false;
            }

            return true;
        }
    };

    // identifier-data prefix matcher; created but never stored
    static {
        new RegionMatcher() {

            public boolean matches(BCBeaconInternal beacon, BCBeaconRegion region) {

                if (region == null || beacon == null || BeaconUtils.isBlank(beacon.getIdentifierData())) {
                    return false;
                }

                if (BeaconUtils.isBlank(region.getNamespaceID())) {
                    return false;
                }

                // Needs identifier data longer than 18 characters, then compares its first 18
                // characters with the first 18 of the region namespace, ignoring case.
                if (beacon.getIdentifierData().length() <= 18) {
                    return false;
                }

                String namespaceIdentifier = region.getNamespaceID();
                String andpIdentifier = beacon.getIdentifierData();

                if (!namespaceIdentifier.substring(0, 18).equalsIgnoreCase(andpIdentifier.substring(0, 18))) {
                    return false;
                }

                return true;
            }
        };
    }

    /**
     * Log-distance model with exponent 2: distance = 10^((calibration - rssi) / 20), so an rssi
     * equal to calibration gives 1.0. For calibration -59 and rssi -79, (-79 + 59) / -20 = 1 and
     * the result is 10.0; each further 20 dB weaker reads ten times farther.
     */
    public static double rssiToDistance(int rssi, int calibration) {

        int A = calibration;
        float n = 2.0f;
        float RSSI = rssi;
        return Math.pow(10.0, (RSSI - A) / (-10.f * n));
    }

    /**
     * Bands are (0, 0.5) immediate, [0.5, 3.0) near and from 3.0 far. Zero, negative and NaN
     * distances stay unknown.
     */
    public static BCBeacon.BCProximity distanceToProximity(double distance) {

        BCBeacon.BCProximity proximity = BCBeacon.BCProximity.BC_PROXIMITY_UNKNOWN;

        if ((distance > 0) && (distance < 0.5)) {

            proximity = BCBeacon.BCProximity.BC_PROXIMITY_IMMEDIATE;

        } else if ((distance >= 0.5) && (distance < 3.0)) {

            proximity = BCBeacon.BCProximity.BC_PROXIMITY_NEAR;

        } else if (distance >= 3.0) {

            proximity = BCBeacon.BCProximity.BC_PROXIMITY_FAR;
        }

        return proximity;
    }

    /**
     * Builds uuid:major:minor, uuid:major or the bare uuid, depending on which numbers are
     * present. A minor without a major gives just the uuid, and a blank uuid gives null. For
     * example, uuid U with major 1 and minor 2 yields U:1:2.
     */
    public static String cacheKey(String uuid, Integer major, Integer minor) {

        if (!BeaconUtils.isBlank(uuid)) {

            if (major != null && minor != null) {

                return uuid + ":" + major + ":" + minor;

            } else if (major != null) {

                return uuid + ":" + major;

            } else {

                return uuid + "";
            }
        }

        return null;
    }

    /**
     * Codes 0 to 9 map one to one, and any other code, negative ones included, falls back to
     * unknown just as 0 does.
     */
    public static BCBeaconUpdates.BCBeaconAdType adTypeFromCode(int adType) {

        if (adType == 0) {
            return BCBeaconUpdates.BCBeaconAdType.BC_BEACON_AD_TYPE_UNKNOWN;

        } else if (adType == 1) {
            return BCBeaconUpdates.BCBeaconAdType.BC_BEACON_AD_TYPE_SPHYNX_1;

        } else if (adType == 2) {
            return BCBeaconUpdates.BCBeaconAdType.BC_BEACON_AD_TYPE_IBEACON_2;

        } else if (adType == 3) {
            return BCBeaconUpdates.BCBeaconAdType.BC_BEACON_AD_TYPE_IBEACON_3;

        } else if (adType == 4) {
            return BCBeaconUpdates.BCBeaconAdType.BC_BEACON_AD_TYPE_SECURE_1;

        } else if (adType == 5) {
            return BCBeaconUpdates.BCBeaconAdType.BC_BEACON_AD_TYPE_IBEACON_4;

        } else if (adType == 6) {
            return BCBeaconUpdates.BCBeaconAdType.BC_BEACON_AD_TYPE_SECURE_2;

        } else if (adType == 7) {
            return BCBeaconUpdates.BCBeaconAdType.BC_BEACON_AD_TYPE_DATA_1;

        } else if (adType == 8) {
            return BCBeaconUpdates.BCBeaconAdType.BC_BEACON_AD_TYPE_DATA_2;

        } else if (adType == 9) {
            return BCBeaconUpdates.BCBeaconAdType.BC_BEACON_AD_TYPE_ENCRYPED_STATUS;

        } else {
            return BCBeaconUpdates.BCBeaconAdType.BC_BEACON_AD_TYPE_UNKNOWN;
        }
    }
}
