/*
 * Keeps the state of one beacon as seen from Bluetooth advertisements and from the server, and
 * starts the server requests for firmware files and future settings. Each parsed advertisement
 * enters through setAdData, which first feeds block-data packets to the reassembler and
 * measurement packets to a per-type measurement cache, then stores the map under its ad data type
 * key in mAdData. Value lookups then search a chosen list of type keys and answer from whichever
 * stored map has the newest timestamp. Most scalar fields have their own lock object, and their
 * getters and setters synchronize on it; mAdDataLock guards the ad data map and is also taken
 * inside several other getters.
 */
package com.valtenor.sdk;

import app.beacon.core.ApiClient;
import app.beacon.core.BeaconMatchers;
import app.beacon.core.HexFirmwareRequestOperation;
import app.beacon.core.OperationCallback;
import app.beacon.core.BeaconUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * getBeaconID, mBeaconCallback and mOperationCallback are used in this class without being
 * declared here, so they come from BCBeaconApi.
 */
public class BCBeaconUpdates extends BCBeaconApi {

    public static final String TAG = "BCBeaconUpdates";

    /**
     * 305000 milliseconds is 305 seconds, or five minutes and five seconds.
     */
    public static final int BC_SEQUENCE_NUMBER_MUST_CHANGE_BEFORE_MILLISECONDS = 305000;
    public static final float BC_SEQUENCE_NUMBER_DIFFERENCE_LEEWAY = .002f;
    public static final String BC_MODEL_NUMBER_FOR_TI = "BC010";


    /**
     * Each public volatile field below has a matching lock object, and its getter and setter
     * synchronize on that lock rather than on this object, so unrelated fields never block one
     * another.
     */
    public volatile Integer major;
    public volatile Integer minor;
    public volatile BCBeaconLoudness beaconLoudness;
    public volatile BCTargetSpeed targetSpeed;
    public volatile String modelNumber;
    public volatile String firmwareVersion;
    public volatile String firmwareUID;
    public volatile String latestFirmwareVersion;
    public volatile String latestFirmwareUID;
    public volatile String version;
    public volatile String peripheralIdentifier;
    public volatile boolean upgradableOTA;
    public volatile Integer privacyDuration;
    public volatile Integer lastKnownBatteryLevel;

    public volatile Date firstDiscoveredAt;
    public volatile Date lastDiscoveredAt;
    public volatile Date needsToRediscoverAt;
    public volatile String pendingVersion;
    /**
     * Holds the single block-data message being assembled: the header strings plus a TreeMap from
     * index text to block text under BC_INDEXED_BLOCK_DATA_KEY. It is null when no message is in
     * progress.
     */
    public volatile Map<String, Object> partialBlockData;
    /**
     * Maps each measurement type to its readings, newest at index 0, trimmed to
     * BC_MEASUREMENT_CACHE_COUNT entries by updateMeasurementWithData. setMeasurements can replace
     * the whole map with any Map the caller supplies.
     */
    public volatile Map<BCBeacon.BCMeasurementType, List<BCMeasurement>> mMeasurements = new ConcurrentHashMap<BCBeacon.BCMeasurementType, List<BCMeasurement>>();
    /**
     * Outer key is an ad data type key such as BC_AD_DATA_TYPE_VALTENOR_SECURE_KEY; inner map
     * holds that advertisement's values as strings, including a decimal millisecond time under
     * BC_AD_DATA_TIMESTAMP_KEY that the lookups use to pick the newest ad.
     */
    public volatile Map<String, Map<String, String>> mAdData = new ConcurrentHashMap<String, Map<String, String>>();
    /**
     * Completed block-data messages in the order they finished, newest last; the block-data
     * lookups scan it and the reassembler compares against its last entry.
     */
    public volatile List<Map<String, String>> reassembledBlockData = new ArrayList<Map<String, String>>();
    public volatile Date sequenceNumberChangedAt;
    /**
     * Cached identifier text that getIdentifierData refreshes from the newest ValteNor ad data.
     */
    public volatile String mIdentifierData;

    /**
     * Lock objects, one per guarded field; mAdDataLock is also held across whole lookups so a
     * search sees a stable set of ad maps.
     */
    public final Object mMajorLock = new Object();
    public final Object mMinorLock = new Object();
    public final Object mBeaconLoudnessLock = new Object();
    public final Object mTargetSpeedLock = new Object();
    public final Object mModelNumberLock = new Object();
    public final Object mLatestFirmwareVersionLock = new Object();
    public final Object mFirmwareVersionLock = new Object();
    public final Object mFirmwareUIDLock = new Object();
    public final Object mLatestFirmwareUIDLock = new Object();
    public final Object mVersionLock = new Object();
    public final Object mPeripheralIdentifierLock = new Object();
    public final Object mUpgradableOTALock = new Object();
    public final Object mPrivacyDurationLock = new Object();
    public final Object mLastKnownBatteryLevelLock = new Object();
    public final Object mFirstDiscoveredAtLock = new Object();
    public final Object mLastDiscoveredAtLock = new Object();
    public final Object mNeedsToRediscoverAtLock = new Object();
    public final Object mPendingVersionLock = new Object();
    public final Object mSequenceNumberChangedAtLock = new Object();
    public final Object mAdDataLock = new Object();
    public final Object mReassembledBlockDataLock = new Object();
    public final Object mPartialBlockDataLock = new Object();
    public final Object mMeasurementsLock = new Object();
    public final Object mMeasurementChangedLock = new Object();
    public final Object mIdentifierDataLock = new Object();

    /**
     * A single flag shared by all measurement types, so it reports only whether the most recent
     * reading of any type differed from the one before it.
     */
    public boolean mMeasurementChanged = false;
    /**
     * Upper bound on readings kept per measurement type; the eleventh reading pushes the oldest
     * out.
     */
    public static final int BC_MEASUREMENT_CACHE_COUNT = 10;



    /**
     * These strings serve as the outer keys of mAdData, one per kind of advertisement frame.
     */
    public static final String BC_AD_DATA_TYPE_KEY = "BC_AD_DATA_TYPE_KEY" ;
    public static final String BC_AD_DATA_TYPE_VALTENOR_IBEACON_KEY = "BC_AD_DATA_TYPE_VALTENOR_IBEACON_KEY" ;
    public static final String BC_AD_DATA_TYPE_VALTENOR_SECURE_KEY  = "BC_AD_DATA_TYPE_VALTENOR_SECURE_KEY";
    public static final String BC_AD_DATA_TYPE_VALTENOR_NEW_BORN_KEY = "BC_AD_DATA_TYPE_VALTENOR_NEW_BORN_KEY";
    public static final String BC_AD_DATA_TYPE_VALTENOR_BLOCK_DATA_KEY = "BC_AD_DATA_TYPE_VALTENOR_BLOCK_DATA_KEY";
    public static final String BC_AD_DATA_TYPE_VALTENOR_MEASUREMENT_KEY = "BC_AD_DATA_TYPE_VALTENOR_MEASUREMENT_KEY";
    public static final String BC_AD_DATA_TYPE_VALTENOR_IDENTIFIER_KEY = "BC_AD_DATA_TYPE_VALTENOR_IDENTIFIER_KEY";
    public static final String BC_AD_DATA_TYPE_VALTENOR_MANAGEMENT_KEY  = "BC_AD_DATA_TYPE_VALTENOR_MANAGEMENT_KEY";
    public static final String BC_AD_DATA_TYPE_APPLE_IBEACON_KEY = "BC_AD_DATA_TYPE_APPLE_IBEACON_KEY";
    public static final String BC_AD_DATA_TYPE_EDDYSTONE_UID_KEY = "BC_AD_DATA_TYPE_EDDYSTONE_UID_KEY";
    public static final String BC_AD_DATA_TYPE_EDDYSTONE_URL_KEY = "BC_AD_DATA_TYPE_EDDYSTONE_URL_KEY";
    public static final String BC_AD_DATA_TYPE_EDDYSTONE_TEL_KEY = "BC_AD_DATA_TYPE_EDDYSTONE_TEL_KEY";
    /**
     * The stored string differs from the constant's name, so map lookups must go through this
     * constant and not a literal copy of its name.
     */
    public static final String BC_AD_DATA_TIMESTAMP_KEY = "BC_AD_DATA_TIMESTAMP_NAME_KEY";
    public static final String BC_AD_DATA_BLUETOOTH_ADDRESS_STRING_KEY = "BC_AD_DATA_BLUETOOTH_ADDRESS_STRING_KEY";
    public static final String BC_AD_DATA_MEASUREMENT_TYPE_ACCELEROMETER_KEY = "BC_AD_DATA_MEASUREMENT_TYPE_ACCELEROMETER_KEY";
    public static final String BC_AD_DATA_MEASUREMENT_TYPE_TEMPERATURE_ANY_KEY = "BC_AD_DATA_MEASUREMENT_TYPE_TEMPERATURE_ANY_KEY";
    public static final String BC_AD_DATA_MEASUREMENT_TYPE_TILT_KEY = "BC_AD_DATA_MEASUREMENT_TYPE_TILT_KEY";
    public static final String BC_AD_DATA_MEASUREMENT_TYPE_UPTIME_KEY = "BC_AD_DATA_MEASUREMENT_TYPE_UPTIME_KEY";
    public static final String BC_AD_DATA_MEASUREMENT_TYPE_VOLTAGE_KEY = "BC_AD_DATA_MEASUREMENT_TYPE_VOLTAGE_KEY";
    public static final String BC_AD_DATA_MEASUREMENT_TYPE_TEMPERATURE_1_DEGREE_KEY = "BC_AD_DATA_MEASUREMENT_TYPE_TEMPERATURE_1_DEGREE_KEY";
    public static final String BC_AD_DATA_MEASUREMENT_TYPE_GPS_KEY = "BC_AD_DATA_MEASUREMENT_TYPE_GPS_KEY";
    public static final String BC_AD_DATA_TYPE_ENCRYPED_STATUS_KEY = "BC_AD_DATA_TYPE_ENCRYPED_STATUS_KEY";
    public static final String BC_AD_DATA_MEASUREMENT_TYPE_STATE_KEY = "BC_AD_DATA_MEASUREMENT_TYPE_STATE_KEY";
    public static final String BC_AD_DATA_MEASUREMENT_TYPE_BUTTON_KEY = "BC_AD_DATA_MEASUREMENT_TYPE_BUTTON_KEY";
    /**
     * The constant's name ends in KEY_KEY while its value ends in a single KEY; code must use the
     * constant to match what is stored.
     */
    public static final String BC_AD_DATA_MEASUREMENT_TYPE_GPSTRACK_KEY_KEY = "BC_AD_DATA_MEASUREMENT_TYPE_GPSTRACK_KEY";
    public static final String BC_AD_DATA_TEMPERATURE_1_DEGREE_KEY = "BC_AD_DATA_TEMPERATURE_1_DEGREE_KEY";
    public static final String BC_AD_DATA_ACCELEROMETER_X_KEY = "BC_AD_DATA_ACCELEROMETER_X_KEY";
    public static final String BC_AD_DATA_ACCELEROMETER_Y_KEY = "BC_AD_DATA_ACCELEROMETER_Y_KEY";
    public static final String BC_AD_DATA_ACCELEROMETER_Z_KEY = "BC_AD_DATA_ACCELEROMETER_Z_KEY";
    public static final String BC_AD_DATA_TILT_X_KEY = "BC_AD_DATA_TILT_X_KEY";
    public static final String BC_AD_DATA_TILT_Y_KEY = "BC_AD_DATA_TILT_Y_KEY";
    public static final String BC_AD_DATA_TILT_Z_KEY = "BC_AD_DATA_TILT_Z_KEY";
    public static final String BC_AD_DATA_TILT_KEY = "BC_AD_DATA_TILT_KEY";
    public static final String BC_AD_DATA_ANGLE_KEY = "BC_AD_DATA_ANGLE_KEY";
    public static final String BC_AD_DATA_VOLTAGE_IN_VOLTS_KEY = "BC_AD_DATA_VOLTAGE_IN_VOLTS_KEY";
    public static final String BC_AD_DATA_UPTIME_IN_SECONDS_KEY = "BC_AD_DATA_UPTIME_IN_SECONDS_KEY";
    public static final String BC_AD_DATA_EDDYSTONE_UID_STRING_KEY = "BC_AD_DATA_EDDYSTONE_UID_STRING_KEY";
    public static final String BC_AD_DATA_EDDYSTONE_URL_STRING_KEY = "BC_AD_DATA_EDDYSTONE_URL_STRING_KEY";
    public static final String BC_AD_DATA_EDDYSTONE_URL_SCHEME_KEY = "BC_AD_DATA_EDDYSTONE_URL_SCHEME_KEY";
    public static final String BC_AD_DATA_EDDYSTONE_EID_STRING_KEY = "BC_AD_DATA_EDDYSTONE_EID_STRING_KEY";
    public static final String BC_AD_DATA_TEMPERATURE_ANY_KEY = "BC_AD_DATA_TEMPERATURE_ANY_KEY";
    public static final String BC_AD_DATA_TEMP_KEY = "BC_AD_DATA_TEMP_KEY";
    public static final String BC_AD_DATA_TARGET_SPEED_IN_MILLISECONDS_KEY = "BC_AD_DATA_TARGET_SPEED_IN_MILLISECONDS_KEY";
    public static final String BC_AD_DATA_BATTERY_LEVEL_KEY = "BC_AD_DATA_BATTERY_LEVEL_KEY";
    public static final String BC_AD_DATA_INFO_SOURCE_KEY = "BC_AD_DATA_INFO_SOURCE_KEY";
    public static final String BC_AD_DATA_INFO_RANGE_KEY = "BC_AD_DATA_INFO_RANGE_KEY";
    public static final String BC_AD_DATA_INFO_CHARGE_KEY = "BC_AD_DATA_INFO_CHARGE_KEY";
    public static final String BC_AD_DATA_INFO_OFFLOAD_KEY = "BC_AD_DATA_INFO_OFFLOAD_KEY";
    public static final String BC_AD_DATA_INFO_ALARM_KEY = "BC_AD_DATA_INFO_ALARM_KEY";
    public static final String BC_AD_DATA_BATTERY_VOLTAGE_KEY = "BC_AD_DATA_BATTERY_VOLTAGE_KEY";
    public static final String BC_AD_DATA_GPS_LATITUDE_KEY = "BC_AD_DATA_GPS_LATITUDE_KEY";
    public static final String BC_AD_DATA_GPS_LONGITUDE_KEY = "BC_AD_DATA_GPS_LONGITUDE_KEY";
    public static final String BC_AD_DATA_GPS_HORIZONTAL_ERROR_KEY = "BC_AD_DATA_GPS_HORIZONTAL_ERROR_KEY";
    public static final String BC_AD_DATA_GPS_UTC_KEY = "BC_AD_DATA_GPS_UTC_KEY";

    public static final String BC_AD_DATA_MEASURED_POWER_AT_1_METER_KEY = "BC_AD_DATA_MEASURED_POWER_AT_1_METER_KEY";
    public static final String BC_AD_DATA_FIRST_DISCOVERED_AT_KEY = "BC_AD_DATA_FIRST_DISCOVERED_AT_KEY";


    public static final String BC_AD_DATA_ENCRYPTED_STATUS_KEY = "BC_AD_DATA_ENCRYPTED_STATUS_KEY";
    /**
     * Kept inside the secure ad map; removeSequenceNumberFromAdData strips it from there only.
     */
    public static final String BC_AD_DATA_SEQUENCE_NUMBER_KEY = "BC_AD_DATA_SEQUENCE_NUMBER_KEY";

    public static final String BC_AD_DATA_LOCAL_NAME_KEY = "BC_AD_DATA_LOCAL_NAME_KEY";
    public static final String BC_AD_DATA_PROXIMITY_UUID_STRING_KEY = "BC_AD_DATA_PROXIMITY_UUID_STRING_KEY";
    public static final String BC_AD_DATA_MAJOR_KEY = "BC_AD_DATA_MAJOR_KEY";
    public static final String BC_AD_DATA_MINOR_KEY = "BC_AD_DATA_MINOR_KEY";

    public static final String BC_AD_DATA_GPSTRACK_FIX_ATTEMPTS_KEY = "BC_AD_DATA_GPSTRACK_FIX_ATTEMPTS_KEY";
    public static final String BC_AD_DATA_GPSTRACK_AVERAGE_FIX_SECONDS_KEY = "BC_AD_DATA_GPSTRACK_AVERAGE_FIX_SECONDS_KEY";
    public static final String BC_AD_DATA_GPSTRACK_FIX_TIME_SECONDS_KEY = "BC_AD_DATA_GPSTRACK_FIX_TIME_SECONDS_KEY";
    public static final String BC_AD_DATA_GPSTRACK_STATE_COUNT_KEY = "BC_AD_DATA_GPSTRACK_STATE_COUNT_KEY";
    public static final String BC_AD_DATA_GPSTRACK_UPTIME_SECONDS_KEY = "BC_AD_DATA_GPSTRACK_UPTIME_SECONDS_KEY";
    public static final String BC_AD_DATA_GPSTRACK_HORIZONTAL_ERROR_KEY = "BC_AD_DATA_GPSTRACK_HORIZONTAL_ERROR_KEY";
    public static final String BC_AD_DATA_GPSTRACK_PERIPHERAL_KEY = "BC_AD_DATA_GPSTRACK_PERIPHERAL_KEY";
    public static final String BC_AD_DATA_GPSTRACK_PERIPHERAL_STATUS_KEY = "BC_AD_DATA_GPSTRACK_PERIPHERAL_STATUS_KEY";
    public static final String BC_AD_DATA_GPSTRACK_ACCELEROMETER_X_KEY = "BC_AD_DATA_GPSTRACK_ACCELEROMETER_X_KEY";
    public static final String BC_AD_DATA_GPSTRACK_ACCELEROMETER_Y_KEY = "BC_AD_DATA_GPSTRACK_ACCELEROMETER_Y_KEY";
    public static final String BC_AD_DATA_GPSTRACK_ACCELEROMETER_Z_KEY = "BC_AD_DATA_GPSTRACK_ACCELEROMETER_Z_KEY";
    public static final String BC_AD_DATA_SETTINGS_VERSION_KEY = "BC_AD_DATA_SETTINGS_VERSION_KEY";
    public static final String BC_AD_DATA_STATE_CURRENT_STATE_KEY = "BC_AD_DATA_STATE_CURRENT_STATE_KEY";
    public static final String BC_AD_DATA_STATE_COUNT_KEY = "BC_AD_DATA_STATE_COUNT_KEY";
    public static final String BC_AD_DATA_BUTTON_HOLD_SECONDS_KEY = "BC_AD_DATA_BUTTON_HOLD_SECONDS_KEY";
    public static final String BC_AD_DATA_BUTTON_PRESSES_KEY = "BC_AD_DATA_BUTTON_PRESSES_KEY";

    public static final String BC_AD_DATA_DISCOVERED_COUNT_KEY = "BC_AD_DATA_DISCOVERED_COUNT_KEY";
    public static final String BC_AD_DATA_DISCOVERED_PER_MINUTE_KEY = "BC_AD_DATA_DISCOVERED_PER_MINUTE_KEY";

    public static final String BC_AD_DATA_AD_COUNT_KEY = "BC_AD_DATA_AD_COUNT_KEY";
    public static final String BC_AD_DATA_BEACON_MODE_ID_KEY = "BC_AD_DATA_BEACON_MODE_ID_KEY";
    public static final String BC_AD_DATA_BEACON_LOUDNESS_LEVEL_KEY = "BC_AD_DATA_BEACON_LOUDNESS_LEVEL_KEY";
    public static final String BC_AD_DATA_TX_POWER_LEVEL_KEY = "BC_AD_DATA_TX_POWER_LEVEL_KEY";
    public static final String BC_AD_DATA_FIRMWARE_UID_KEY = "BC_AD_DATA_FIRMWARE_UID_KEY";


    // block data
    public static final String BC_BLOCK_DATA_KEY = "BC_BLOCK_DATA_KEY";
    /**
     * Keys read from each block-data ad map and written into both the partial and the reassembled
     * records.
     */
    public static final String BC_BLOCK_DATA_IDENTIFIER_KEY = "BC_BLOCK_DATA_IDENTIFIER_KEY";
    public static final String BC_BLOCK_DATA_TYPE_KEY = "BC_BLOCK_DATA_TYPE_KEY";
    public static final String BC_BLOCK_DATA_INDEX_KEY = "BC_BLOCK_DATA_INDEX_KEY";
    public static final String BC_BLOCK_DATA_COUNT_KEY = "BC_BLOCK_DATA_COUNT_KEY";
    public static final String BC_BLOCK_DATA_ENCODING_KEY = "BC_BLOCK_DATA_ENCODING_KEY";
    public static final String BC_BLOCK_DATA_LENGTH_KEY = "BC_BLOCK_DATA_LENGTH_KEY";
    public static final String BC_BLOCK_DATA_REASSEMBLED_AT_KEY = "BC_BLOCK_DATA_REASSEMBLED_AT_KEY"; // current system time in milliseconds
    public static final String BC_INDEXED_BLOCK_DATA_KEY = "BC_INDEXED_BLOCK_DATA_KEY";
    /**
     * Holds the numeric ad type code that getAdDataTypeFromValteNorAdData turns into a
     * BCBeaconAdType.
     */
    public static final String BC_VALTENOR_AD_DATA_TYPE_KEY = "BC_VALTENOR_AD_DATA_TYPE_KEY";



    /**
     * The type keys searched for ValteNor values. Block data and Eddystone keys are not included,
     * so values stored under those keys are never returned by these lookups.
     */
    public static List<String> mValteNorAdDataTypeKeys = Arrays.asList(
            BC_AD_DATA_TYPE_VALTENOR_IBEACON_KEY,
            BC_AD_DATA_TYPE_VALTENOR_SECURE_KEY,
            BC_AD_DATA_TYPE_VALTENOR_NEW_BORN_KEY,
            BC_AD_DATA_TYPE_VALTENOR_MEASUREMENT_KEY,
            BC_AD_DATA_TYPE_VALTENOR_IDENTIFIER_KEY,
            BC_AD_DATA_TYPE_VALTENOR_MANAGEMENT_KEY
    );


    /**
     * Used for iBeacon value lookups; list order decides which map wins when two timestamps are
     * equal, the earlier entry being kept.
     */
    public static List<String> mIBeaconAdDataTypeKeys = Arrays.asList(
            BC_AD_DATA_TYPE_VALTENOR_IBEACON_KEY,
            BC_AD_DATA_TYPE_APPLE_IBEACON_KEY
    );

    /**
     * Searched by the flag, source type and measured-power lookups; it adds the Apple iBeacon type
     * to the ValteNor types but leaves out the Eddystone and block-data types.
     */
    public static List<String> mAllAdDataTypeKeys = Arrays.asList(
            BC_AD_DATA_TYPE_VALTENOR_IBEACON_KEY,
            BC_AD_DATA_TYPE_VALTENOR_SECURE_KEY,
            BC_AD_DATA_TYPE_VALTENOR_NEW_BORN_KEY,
            BC_AD_DATA_TYPE_VALTENOR_MEASUREMENT_KEY,
            BC_AD_DATA_TYPE_VALTENOR_IDENTIFIER_KEY,
            BC_AD_DATA_TYPE_VALTENOR_MANAGEMENT_KEY,
            BC_AD_DATA_TYPE_APPLE_IBEACON_KEY
    );


    /**
     * Each security scheme carries a display string and a one-byte code from 0x00 to 0x06.
     */
    public enum BCBeaconSecurityType {
        NONE("BCBeaconSecurityTypeNone", (byte)0x00),
        LEGACY_TWO_KEY("BCBeaconSecurityTypeLegacyTwoKey", (byte)0x01),
        PASSCODE("BCBeaconSecurityTypePasscode", (byte)0x02),
        TRIPLE_KEY("BCBeaconSecurityTypeTripleKey", (byte)0x03),
        LEGACY("BCBeaconSecurityTypeLegacy", (byte)0x04),
        TWO_KEY("BCBeaconSecurityTypeTwoKey", (byte)0x05),
        ONE_KEY("BCBeaconSecurityTypeOneKey", (byte)0x06);

        public String mDisplayName;
        public byte mValue;

        private BCBeaconSecurityType(String displayable, byte inValue) {
            mDisplayName = displayable;
            mValue = inValue;
        }

        public String getDisplayName() {
            return mDisplayName;
        }

        public byte getValue() {
            return mValue;
        }
    }


    /**
     * Each flag is a distinct single bit, from 0x01 up to 0x10000000, so several can be combined
     * into one int and tested with a bitwise AND; for example TRIPLE_KEY together with
     * IBEACON_MODE gives 0x01 | 0x04 = 0x05.
     */
    public enum BCFeatureFlags {
        TRIPLE_KEY(0x01),
        SECURE_MODE(0x02),
        IBEACON_MODE(0x04),
        IBEACON_PLUS_SECURE_MODE(0x08),
        UID_MODE(0x10),
        URL_MODE(0x20),
        NEWBORN_MODE(0x40),
        TARGET_SPEED_CHANGEABLE(0x80),
        SETTINGS_UPDATE_BLE_FUTURE(0x100),
        STATUS_SUPPORTED(0x200),
        SETTINGS_UPDATE_BLE_LEGACY(0x400),
        SETTINGS_UPDATE_BLE_UNENCRYPTED(0x800),
        SETTINGS_UPDATE_BLE_AES128CMAC(0x1000),
        FIRMWARE_UPDATE_BLE_LEGACY(0x2000),
        FIRMWARE_UPDATE_BLE_UNENCRYPTED(0x4000),
        FIRMWARE_UPDATE_BLE_AES128CMAC(0x8000),
        BLE_REQUEST_SUPPORTED(0x10000),
        IBEACON_PLUS_UID_MODE(0x20000),
        TEMP(0x40000),
        LOCAL_NAME_CHANGABLE(0x80000),
        AD_SCHEMA(0x100000),
        TWO_KEY(0x200000),
        CHANNEL_MASK(0x400000),
        EDDYSTONE_SERVICE(0x800000),
        CONTENT_BYTES(0x1000000),
        ONE_KEY(0x2000000),
        ACCELEROMETER(0x4000000),
        GPS_TRACKING(0x8000000),
        BUTTON(0x10000000);
        public int mValue;
        private BCFeatureFlags(int inValue) {
            mValue = inValue;
        }

        public int getValue() {
            return mValue;
        }
    }


    /**
     * The numeric value is compared with the parsed BC_BLOCK_DATA_TYPE_KEY text of reassembled
     * records, so a record whose type text is "15" matches BC_BLOCK_DATA_TEMP_IN_CELCIUS.
     */
    public enum BCBlockDataType {
        BC_BLOCK_DATA_TYPE_CUSTOM(0),
        BC_BLOCK_DATA_TEMP_IN_CELCIUS(15);
        public int mValue;
        private BCBlockDataType(int inValue) {
            mValue = inValue;
        }

        public int getValue() {
            return mValue;
        }
    }


    /**
     * Integer codes 0, 1 and 2 for how a block-data payload is encoded; the reassembler copies the
     * encoding text through unchanged.
     */
    public enum BCBlockDataEncoding {
        BC_BLOCK_DATA_ENCODING_NONE(0),
        BC_BLOCK_DATA_ENCODING_UTF8(1),
        BC_BLOCK_DATA_ENCODING_JSON(2);
        public int mValue;
        private BCBlockDataEncoding(int inValue) {
            mValue = inValue;
        }

        public int getValue() {
            return mValue;
        }
    }


    /**
     * Holds one endpoint with code 0.
     */
    public enum BCBeaconEndpoint {
        BC_BEACON_ENDPOINT_SERIAL(0);
        public int mValue;
        private BCBeaconEndpoint(int inValue) {
            mValue = inValue;
        }

        public int getValue() {
            return mValue;
        }
    }


    /**
     * Carries no explicit codes, so only the constant names and ordinal positions distinguish the
     * values.
     */
    public enum BCBeaconIdentifierType {
        UNKNONW ,
        SERIAL_NUMBER ,
        BLUETOOTH_ADDRESS ,
        BEACON_ID ,
        IBEACON_KEY ,
        EDDYSTONE_UID
    }


    /**
     * Pairs a human-readable label with codes 0 to 2.
     */
    public enum BCAvailabilityStatus {
        BC_AVAILABILITY_STATUS_NOT_DETERMINED("Not determined", 0),
        BC_AVAILABILITY_STATUS_NOT_AVAILABLE("Not available", 1),
        BC_AVAILABILITY_STATUS_AVAILABLE("Available", 2);

        public String mDisplayName;
        public int mValue;

        private BCAvailabilityStatus(String displayName, int value){

            mDisplayName = displayName;
            mValue = value;
        }

        public String getDisplayName() {
            return mDisplayName;
        }

        public int getValue() {
            return mValue;
        }
    }


    /**
     * Each ad type carries a display name and a code from 0 to 9; BeaconMatchers.adTypeFromCode is
     * used to go from a code back to a constant.
     */
    public enum BCBeaconAdType {

        BC_BEACON_AD_TYPE_UNKNOWN("Unknown", 0),
        BC_BEACON_AD_TYPE_SPHYNX_1("Sphynx 1", 1),
        BC_BEACON_AD_TYPE_IBEACON_2("iBeacon 2", 2),
        BC_BEACON_AD_TYPE_IBEACON_3("iBeacon 3", 3),
        BC_BEACON_AD_TYPE_SECURE_1("Secure 1", 4),
        BC_BEACON_AD_TYPE_IBEACON_4("iBeacon 4", 5),
        BC_BEACON_AD_TYPE_SECURE_2("Secure 2", 6),
        BC_BEACON_AD_TYPE_DATA_1("Data 1", 7),
        BC_BEACON_AD_TYPE_DATA_2("Data 2", 8),
        BC_BEACON_AD_TYPE_ENCRYPED_STATUS("EncrpyedStatus", 9);

        public String mDisplayName;
        public int mValue;

        private BCBeaconAdType(String displayName, int value){

            mDisplayName = displayName;
            mValue = value;
        }

        public String getDisplayName() {
            return mDisplayName;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * Answers true when no rediscovery mark is set, or when the mark is more than one second old,
     * in which case it also clears the mark so later calls answer true without the time check.
     */
    public boolean canRediscover() {
        synchronized (mNeedsToRediscoverAtLock) {
            if (needsToRediscoverAt == null) {
                return true;
            }

            // For example, marked at time t, a call at t+500 ms returns false, a call at exactly
            // t+1000 ms still returns false because the test is strictly greater, and a call at
            // t+1500 ms returns true and clears the mark.
            double timeSinceNeedsToRediscover = System.currentTimeMillis() - needsToRediscoverAt.getTime();
            if (timeSinceNeedsToRediscover > 1000) {
                needsToRediscoverAt = null;
                return true;
            }
            return false;
        }

    }

    /**
     * Merges into the existing map: entries with the same type key are replaced and all other
     * stored types stay as they were.
     */
    public void copyAdData(Map<String, Map<String, String>> source) {
        synchronized (mAdDataLock) {
            for (Map.Entry<String, Map<String, String>> entry : source.entrySet()) {
                // Each inner map is copied into a new HashMap, so later edits to the source's
                // inner maps do not reach this beacon's stored ad data.
                HashMap<String, String> adData = new HashMap<String, String>(entry.getValue());
                mAdData.put(entry.getKey(), adData);
            }
        }
    }

    /**
     * Does nothing at all unless both strings and the callback are non-null and the callback is an
     * OperationCallback; there is no error report in that case.
     */
    public void downloadFutureSettings(String versionCoded, String statusCoded, Object operationCallback) {
        if (versionCoded != null && statusCoded != null && operationCallback != null && operationCallback instanceof OperationCallback) {
            // The beacon ID fills the path, while version and status travel as request parameters
            // rather than in the path.
            String path = String.format(Locale.US, "beacons/%s/versions/latest/futuresettings", getBeaconID());

            Map<String, String> params = new HashMap<String, String>();
            params.put("firmwareVersion", versionCoded);
            params.put("status", statusCoded);

            // The result reaches the caller only through the passed callback, tagged with the
            // future-settings operation type.
            ApiClient op = new ApiClient();
            op.setOperationType(BCOperation.BCOperationType.BC_OPERATION_TYPE_GET_FUTURE_SETTINGS);
            op.setParameters(params);
            op.setPath(path);
            op.startOperation((OperationCallback) operationCallback);
        }
    }

    /**
     * Requests the HEX firmware image for the given version and status; a callback that is not an
     * OperationCallback means no request is made.
     */
    public void downloadHEXVersion(String firmwareVersion, String status, Object operationCallback) {
        if ( operationCallback instanceof OperationCallback )
        {
            String path = String.format(Locale.US, "beacons/%s/firmware/%s/hex?status=%s", getBeaconID(), firmwareVersion, status);


            HexFirmwareRequestOperation op = new HexFirmwareRequestOperation();
            // Checksum checking is turned on for the HEX request but not for the OTA request in
            // downloadOTAVersion.
            op.setChecksumEnabled(true);

            op.setOperationType(BCOperation.BCOperationType.BC_OPERATION_TYPE_GET_HEX_VERSION_FIRMWARE);
            op.setPath(path);
            op.startOperation((OperationCallback) operationCallback);
        }
    }

    /**
     * Stores the callback in mBeaconCallback first, so the failure path below and any later
     * reporting use it.
     */
    public void downloadOTAFile(Double progress, BCBeaconCallback beaconCallback) {
        mBeaconCallback = beaconCallback;
        String firmwareName = getLatestFirmwareVersion();
        if (firmwareName.length() > 0) {
            // The path uses the modelNumber and latestFirmwareVersion fields directly, without
            // their locks.
            String path = "beaconModels/" + modelNumber + "/firmware/" + latestFirmwareVersion;
            ApiClient op = new ApiClient();
            op.setOperationType(BCOperation.BCOperationType.BC_OPERATION_TYPE_DOWNLOAD_OTA_FILE);
            op.setPath(path);
            // The request completes through mOperationCallback, not through the beacon callback
            // passed in.
            op.startOperation(mOperationCallback);
        } else {
            // An empty latest firmware version fails at once through the beacon callback with a
            // BCError built by getErrorWithDescription.
            mBeaconCallback.onDidFailWithError(getErrorWithDescription("Firmware version missing."));
        }
    }

    /**
     * Same pattern as downloadHEXVersion but for the OTA image, with a null status sent as an
     * empty string.
     */
    public void downloadOTAVersion(String firmwareVersion, String status, Object operationCallback) {
        // A null status becomes "", so the path ends in "status=" with no value.
        String statusCoded = status==null? "" : status;
        if ( operationCallback instanceof OperationCallback )
        {
            String path = String.format(Locale.US, "beacons/%s/firmware/%s/ota?status=%s", getBeaconID(), firmwareVersion, statusCoded);

            HexFirmwareRequestOperation op = new HexFirmwareRequestOperation();

            op.setOperationType(BCOperation.BCOperationType.BC_OPERATION_TYPE_GET_OTA_VERSION_FIRMWARE);
            op.setPath(path);
            op.startOperation((OperationCallback) operationCallback);
        }
    }

    /**
     * Returns the live map itself, so callers see later updates and any change they make alters
     * this beacon's stored ad data.
     */
    public Map<String, Map<String, String>> getAdData() {
        synchronized (mAdDataLock) {
            return mAdData;
        }
    }

    /**
     * Returns the stored inner map, not a copy, or null when that ad type has not been seen or was
     * removed.
     */
    public Map<String, String> getAdDataForAdDataTypeKey(String adDataTypeKey) {
        synchronized (mAdDataLock) {
            return mAdData.get(adDataTypeKey);
        }
    }

    /**
     * Reads the ad type code from the newest ValteNor ad that carries one; an absent or
     * non-numeric code gives BC_BEACON_AD_TYPE_UNKNOWN.
     */
    public BCBeaconAdType getAdDataTypeFromValteNorAdData() {
        Integer integer = getIntegerFromLatestValteNorAdDataForKey(BC_VALTENOR_AD_DATA_TYPE_KEY);
        if (integer != null) {
            return BeaconMatchers.adTypeFromCode(integer.intValue());
        } else {
            return BCBeaconAdType.BC_BEACON_AD_TYPE_UNKNOWN;
        }
    }

    /**
     * Copies the current keys into a new list, so later changes to the measurement map do not
     * alter the returned list.
     */
    public List<BCBeacon.BCMeasurementType> getAvailableMeasurementTypes() {
        return new ArrayList<BCBeacon.BCMeasurementType>(mMeasurements.keySet());
    }

    /**
     * Searches only the ValteNor ad types; the literal matches the value of
     * BC_AD_DATA_BATTERY_LEVEL_KEY.
     */
    public Integer getBatteryLevelFromBCAdData() {
        return getIntegerFromLatestValteNorAdDataForKey("BC_AD_DATA_BATTERY_LEVEL_KEY");
    }

    public BCBeaconLoudness getBeaconLoudness() {
        synchronized (mBeaconLoudnessLock) {
            return beaconLoudness;
        }
    }

    public String getBluetoothAddressFromValteNorAdData() {
        return getStringFromLatestValteNorAdDataForKey(BC_AD_DATA_BLUETOOTH_ADDRESS_STRING_KEY);
    }

    /**
     * Builds an error with code -1, the description as its message, and a one-entry map keyed by a
     * fixed domain string.
     */
    public BCError getErrorWithDescription(String description) {
        Map<String, String> errorDic = new HashMap<String, String>();
        errorDic.put("com.valtenor.BCBeacon+Updates", description);
        return new BCError(-1, description, errorDic);
    }

    /**
     * A blank stored UID falls back to the UID from the latest ValteNor ad data.
     */
    public String getFirmwareUID() {
        // Holds mFirmwareUIDLock while the fallback lookup takes mAdDataLock, so these two locks
        // nest in that order.
        synchronized (mFirmwareUIDLock) {
            if (BeaconUtils.isBlank(firmwareUID)) {
                return getFirmwareUIDFromValteNorAdData();
            }
            return firmwareUID;
        }
    }

    public String getFirmwareUIDFromValteNorAdData() {
        return getStringFromLatestValteNorAdDataForKey(BC_AD_DATA_FIRMWARE_UID_KEY);
    }

    public String getFirmwareVersion() {
        synchronized (mFirmwareVersionLock) {
            return firmwareVersion;
        }
    }

    public java.util.Date getFirstDiscoveredAt() {
        synchronized (mFirstDiscoveredAtLock) {
            return firstDiscoveredAt;
        }
    }

    /**
     * Holds mIdentifierDataLock and then takes mAdDataLock through the lookup. The value is read
     * from the entry stored under the identifier type key inside each ValteNor ad map.
     */
    public String getIdentifierData() {
        synchronized (mIdentifierDataLock) {
            // A blank cache is overwritten with whatever the newest ad holds, which may itself be
            // null.
            if (BeaconUtils.isBlank(mIdentifierData)) {
                mIdentifierData = getStringFromLatestValteNorAdDataForKey(BC_AD_DATA_TYPE_VALTENOR_IDENTIFIER_KEY);
            } else {
                String newIdentifierData = getStringFromLatestValteNorAdDataForKey(BC_AD_DATA_TYPE_VALTENOR_IDENTIFIER_KEY);
                // A non-blank cache changes only for a non-blank value that differs ignoring case;
                // for example cached "ab12" stays when the ad holds "AB12" and becomes "cd34" when
                // the ad holds that.
                if ((BeaconUtils.isBlank(newIdentifierData) == false) && (mIdentifierData.equalsIgnoreCase(newIdentifierData) == false)) {
                    mIdentifierData = newIdentifierData;
                }
            }
            return mIdentifierData;
        }
    }


    /**
     * Integer.valueOf throws NumberFormatException for null as well as for bad text, so an absent
     * key, a missing ad and a non-numeric value all give null; for example "42" gives 42 and "4.2"
     * gives null.
     */
    public Integer getIntegerFromLatestAdDataForKey(String adDataKey, List<String> adDataTypeKeys) {
        try {
            String stringFromAdData = getStringFromLatestAdDataForKey(adDataKey, adDataTypeKeys);
            return Integer.valueOf(stringFromAdData);
        } catch (NumberFormatException e) {
        }
        return null;
    }


    /**
     * Same conversion as getIntegerFromLatestAdDataForKey, limited to the ValteNor ad types;
     * failures return null without logging.
     */
    public Integer getIntegerFromLatestValteNorAdDataForKey(String adDataKey) {
        try {
            String stringFromAdData = getStringFromLatestValteNorAdDataForKey(adDataKey);
            return Integer.valueOf(stringFromAdData);
        } catch (NumberFormatException e) {
        }
        return null;
    }

    /**
     * Unlike the other integer lookups, a failed conversion is logged before returning null.
     */
    public Integer getIntegerFromLatestIBeaconAdDataForKey(String adDataKey) {
        try {
            String stringFromAdData = getStringFromLatestIBeaconAdDataForKey(adDataKey);
            return Integer.valueOf(stringFromAdData);
        } catch (NumberFormatException e) {BCLog.Log.e(TAG, "position 2: %s", e);}
        return null;
    }

    public java.util.Date getLastDiscoveredAt() {
        synchronized (mLastDiscoveredAtLock) {
            return lastDiscoveredAt;
        }
    }

    /**
     * Prefers the battery level in the newest ValteNor ad and falls back to the stored value only
     * when the ad has none; the stored value is not updated from the ad. mAdDataLock is taken
     * while mLastKnownBatteryLevelLock is held.
     */
    public Integer getLastKnownBatteryLevel() {
        synchronized (mLastKnownBatteryLevelLock) {
            Integer batteryLevel = getBatteryLevelFromBCAdData();
            if (batteryLevel == null) {
                batteryLevel = lastKnownBatteryLevel;
            }
            return batteryLevel;
        }
    }

    /**
     * Long.MIN_VALUE is the sentinel for no readable timestamp, so a beacon without ValteNor ad
     * data gives null instead of a date.
     */
    public java.util.Date getLastUpdatedAt() {
        try {
            long timestamp = getLatestTimestampFromAdData(mValteNorAdDataTypeKeys);
            if (timestamp > Long.MIN_VALUE) {
                return new Date(timestamp);
            }
        } catch (NumberFormatException e) {BCLog.Log.e(TAG, "position 2: %s", e);}
        return null;
    }

    public String getLatestFirmwareUID() {
        synchronized (mLatestFirmwareUIDLock) {
            return latestFirmwareUID;
        }
    }

    public String getLatestFirmwareVersion() {
        synchronized (mLatestFirmwareVersionLock) {
            return latestFirmwareVersion;
        }
    }

    /**
     * Returns the largest timestamp among the listed ad types, or Long.MIN_VALUE when none has a
     * readable one; for example stored times "1000" and "2000" give 2000. The nested call
     * re-enters mAdDataLock, which Java monitors allow.
     */
    public long getLatestTimestampFromAdData(List<String> adDataTypeKeys) {
        synchronized (mAdDataLock) {
            long latestTimestamp = Long.MIN_VALUE;
            for (String adDataTypeKey : adDataTypeKeys) {
                Map<String, String> adData = getAdDataForAdDataTypeKey(adDataTypeKey);
                if (adData == null) {
                    continue;
                }
                String timestampStr = (String) adData.get(BC_AD_DATA_TIMESTAMP_KEY);
                long timestamp;
                try {
                    // A null or non-numeric timestamp throws NumberFormatException, which is
                    // logged and skips only that ad type.
                    timestamp = Long.valueOf(timestampStr);
                    if (timestamp > latestTimestamp) {
                        latestTimestamp = timestamp;
                    }
                } catch (NumberFormatException e) {
                    BCLog.Log.e(TAG, "timestamp is not a long value.");
                }
            }
            return latestTimestamp;
        }
    }

    public String getLocalName() {
        return getStringFromLatestValteNorAdDataForKey(BC_AD_DATA_LOCAL_NAME_KEY);
    }

    public Integer getMajor() {
        synchronized (mMajorLock) {
            return major;
        }
    }

    /**
     * Searches every type in mAllAdDataTypeKeys, so an Apple iBeacon ad can supply the value.
     */
    public Integer getMeasuredPowerAt1MeterFromAdData() {
        return getIntegerFromLatestAdDataForKey(BC_AD_DATA_MEASURED_POWER_AT_1_METER_KEY, mAllAdDataTypeKeys);
    }

    /**
     * Returns the live map, including the lists that updateMeasurementWithData edits in place.
     */
    public Map<BCBeacon.BCMeasurementType, List<BCMeasurement>> getMeasurements() {
        synchronized (mMeasurementsLock) {
            return mMeasurements;
        }
    }

    /**
     * Reads without mMeasurementsLock and returns the same list object that new readings are
     * inserted into, or null for a type never recorded.
     */
    public List<BCMeasurement> getMeasurementsOfType(BCBeacon.BCMeasurementType type) {
        return mMeasurements.get(type);
    }

    public Integer getMinor() {
        synchronized (mMinorLock) {
            return minor;
        }
    }

    public String getModelNumber() {
        synchronized (mModelNumberLock) {
            return modelNumber;
        }
    }

    public java.util.Date getNeedsToRediscoverAt() {
        synchronized (mNeedsToRediscoverAtLock) {
            return needsToRediscoverAt;
        }
    }

    public Map<String, Object> getPartialBlockData() {
        synchronized (mPartialBlockDataLock) {
            return partialBlockData;
        }
    }

    public String getPendingVersion() {
        synchronized (mPendingVersionLock) {
            return pendingVersion;
        }
    }

    public String getPeripheralIdentifier() {
        synchronized (mPeripheralIdentifierLock) {
            return peripheralIdentifier;
        }
    }

    public Integer getPrivacyDuration() {
        synchronized (mPrivacyDurationLock) {
            return privacyDuration;
        }
    }

    public List<Map<String, String>> getReassembledBlockData() {
        synchronized (mReassembledBlockDataLock) {
            return reassembledBlockData;
        }
    }

    public java.util.Date getSequenceNumberChangedAt() {
        synchronized (mSequenceNumberChangedAtLock) {
            return sequenceNumberChangedAt;
        }
    }

    /**
     * Absent or non-numeric source information is reported as 0.
     */
    public Integer getSourceType() {
        Integer integer = getIntegerFromLatestAdDataForKey(BC_AD_DATA_INFO_SOURCE_KEY, mAllAdDataTypeKeys);
        if (integer == null) {
            integer = 0;
        }
        return integer;
    }

    /**
     * Core lookup behind most getters: among the listed ad types whose map contains the key, the
     * one with the largest timestamp supplies the value. For example, an iBeacon map with time
     * "100" and major "5" and a secure map with time "200" and major "7" give "7".
     */
    public String getStringFromLatestAdDataForKey(String adDataKey, List<String> adDataTypeKeys) {
        synchronized (mAdDataLock) {
            Map<String, String> latestAdData = null;
            long latestTimestamp = Long.MIN_VALUE;
            for (String adDataTypeKey : adDataTypeKeys) {
                Map<String, String> adData = getAdDataForAdDataTypeKey(adDataTypeKey);
                if (adData == null) {
                    continue;
                } else if (adData.containsKey(adDataKey) == false) {
                    continue;
                }
                String timestampStr = adData.get(BC_AD_DATA_TIMESTAMP_KEY);
                long timestamp;
                try {
                    timestamp = Long.valueOf(timestampStr);
                    // Equal timestamps keep the map found first, so the order of adDataTypeKeys
                    // breaks ties.
                    if (latestAdData == null || timestamp > latestTimestamp) {
                        latestAdData = adData;
                        latestTimestamp = timestamp;
                    }
                } catch (NumberFormatException e) {
                    BCLog.Log.e(TAG, "timestamp is not a long value.");
                }
            }
            // A key present with a null value also returns null, the same as no match.
            return latestAdData != null ? latestAdData.get(adDataKey) : null;
        }
    }

    public String getStringFromLatestValteNorAdDataForKey(String adDataKey) {
        return getStringFromLatestAdDataForKey(adDataKey, mValteNorAdDataTypeKeys);
    }

    public String getStringFromLatestIBeaconAdDataForKey(String adDataKey) {
        return getStringFromLatestAdDataForKey(adDataKey, mIBeaconAdDataTypeKeys);
    }

    public BCTargetSpeed getTargetSpeed() {
        synchronized (mTargetSpeedLock) {
            return targetSpeed;
        }
    }

    public boolean getUpgradableOTA() {
        synchronized (mUpgradableOTALock) {
            return upgradableOTA;
        }
    }

    public String getVersion() {
        synchronized (mVersionLock) {
            return version;
        }
    }

    /**
     * True only when the newest value is exactly 1; for example "2" and a missing key both give
     * false. The three methods below follow the same rule for their own keys.
     */
    public boolean hasAlarmFlagSet() {
        Integer integer = getIntegerFromLatestAdDataForKey(BC_AD_DATA_INFO_ALARM_KEY, mAllAdDataTypeKeys);
        if (integer == null) {
            return false;
        }
        return integer.intValue() == 0x01;
    }

    /**
     * These presence checks look only at whether a map is stored for the frame type, not at its
     * contents or age.
     */
    public boolean hasDiscoveredEddystoneTelemetryFrame() {
        return getAdDataForAdDataTypeKey(BC_AD_DATA_TYPE_EDDYSTONE_TEL_KEY) != null;
    }

    public boolean hasDiscoveredEddystoneUIDFrame() {
        return getAdDataForAdDataTypeKey(BC_AD_DATA_TYPE_EDDYSTONE_UID_KEY) != null;
    }

    public boolean hasDiscoveredEddystoneURLFrame() {
        return getAdDataForAdDataTypeKey(BC_AD_DATA_TYPE_EDDYSTONE_URL_KEY) != null;
    }

    public boolean hasOffloadFlagSet() {
        Integer integer = getIntegerFromLatestAdDataForKey(BC_AD_DATA_INFO_OFFLOAD_KEY, mAllAdDataTypeKeys);
        if (integer == null) {
            return false;
        }
        return integer.intValue() == 0x01;
    }

    public boolean hasOnChargeFlagSet() {
        Integer integer = getIntegerFromLatestAdDataForKey(BC_AD_DATA_INFO_CHARGE_KEY, mAllAdDataTypeKeys);
        if (integer == null) {
            return false;
        }
        return integer.intValue() == 0x01;
    }

    public boolean hasRangingFlagSet() {
        Integer integer = getIntegerFromLatestAdDataForKey(BC_AD_DATA_INFO_RANGE_KEY, mAllAdDataTypeKeys);
        if (integer == null) {
            return false;
        }
        return integer.intValue() == 0x01;
    }

    /**
     * Includes the block data key, which the value lookups never search because it is not in
     * mValteNorAdDataTypeKeys.
     */
    public boolean isValteNor() {
        return getAdDataForAdDataTypeKey(BC_AD_DATA_TYPE_VALTENOR_BLOCK_DATA_KEY) != null ||
                getAdDataForAdDataTypeKey(BC_AD_DATA_TYPE_VALTENOR_NEW_BORN_KEY) != null ||
                getAdDataForAdDataTypeKey(BC_AD_DATA_TYPE_VALTENOR_SECURE_KEY) != null ||
                getAdDataForAdDataTypeKey(BC_AD_DATA_TYPE_VALTENOR_MEASUREMENT_KEY) != null ||
                getAdDataForAdDataTypeKey(BC_AD_DATA_TYPE_VALTENOR_IDENTIFIER_KEY) != null ||
                getAdDataForAdDataTypeKey(BC_AD_DATA_TYPE_VALTENOR_MANAGEMENT_KEY) != null ||
                getAdDataForAdDataTypeKey(BC_AD_DATA_TYPE_VALTENOR_IBEACON_KEY) != null;
    }

    /**
     * Only the iBeacon and secure types count here, a narrower set than mValteNorAdDataTypeKeys.
     */
    public boolean isValteNorAdDataTypeKey(String adDataTypeKey) {
        return BC_AD_DATA_TYPE_VALTENOR_IBEACON_KEY.equalsIgnoreCase(adDataTypeKey)
                || BC_AD_DATA_TYPE_VALTENOR_SECURE_KEY.equalsIgnoreCase(adDataTypeKey);
    }

    public boolean isValteNorIBeacon() {
        return getAdDataForAdDataTypeKey(BC_AD_DATA_TYPE_VALTENOR_IBEACON_KEY) != null;
    }

    public boolean isValteNorIdentifier() {
        return getAdDataForAdDataTypeKey(BC_AD_DATA_TYPE_VALTENOR_IDENTIFIER_KEY) != null;
    }

    /**
     * Depends only on firstDiscoveredAt, which needsToRediscoverPeripheral clears.
     */
    public boolean isDiscovered() {
        return getFirstDiscoveredAt() != null;
    }

    /**
     * A telemetry frame alone does not count as Eddystone here.
     */
    public boolean isEddystone() {
        return hasDiscoveredEddystoneUIDFrame() || hasDiscoveredEddystoneURLFrame();
    }

    public boolean isEddystoneUid() {
        return hasDiscoveredEddystoneUIDFrame();
    }

    public boolean isEddystoneUrl() {
        return hasDiscoveredEddystoneURLFrame();
    }

    /**
     * True for either an Apple or a ValteNor iBeacon ad.
     */
    public boolean isIBeacon() {
        return getAdDataForAdDataTypeKey(BC_AD_DATA_TYPE_APPLE_IBEACON_KEY) != null
                || getAdDataForAdDataTypeKey(BC_AD_DATA_TYPE_VALTENOR_IBEACON_KEY) != null;
    }

    public boolean isNewBorn() {
        return getAdDataForAdDataTypeKey(BC_AD_DATA_TYPE_VALTENOR_NEW_BORN_KEY) != null;
    }

    public boolean isSecure() {
        return getAdDataForAdDataTypeKey(BC_AD_DATA_TYPE_VALTENOR_SECURE_KEY) != null;
    }

    /**
     * Answers the most recently completed message of the given type, or null when none matches.
     */
    public Map<String, String> lastReassembledBlockDataWithDataType(BCBlockDataType dataType) {
        // Works on a copy so the scan is not disturbed by the list being appended to.
        List<Map<String, String>> reverseArray = new ArrayList<Map<String, String>>(reassembledBlockData);
        for (int i = reverseArray.size() - 1; i >= 0; i--) {
            Map<String, String> blockData = reverseArray.get(i);
            String typeStr = (String) blockData.get(BC_BLOCK_DATA_TYPE_KEY);
            if (typeStr != null) {
                // Records without a type are skipped, but type text that is not a number throws
                // NumberFormatException out of the method.
                int type = Integer.parseInt(typeStr);
                if (type == dataType.getValue()) {
                    return blockData;
                }
            }
        }
        return null;
    }

    /**
     * Reflects the last reading recorded by updateMeasurementWithData, whatever its type.
     */
    public boolean measurementChanged() {
        synchronized (mMeasurementChangedLock) {
            return mMeasurementChanged;
        }
    }

    /**
     * Clears the discovery times and peripheral identifier and drops all ad data, then sets the
     * rediscovery mark to now, so canRediscover answers false for about the next second.
     */
    public void needsToRediscoverPeripheral() {
        peripheralIdentifier = null;
        firstDiscoveredAt = null;
        lastDiscoveredAt = null;
        // Clearing ad data also empties the inner maps that callers may still hold from
        // getAdDataForAdDataTypeKey.
        removeAllAdData();
        setNeedsToRediscoverAt( new Date());

        BCLog.Log.d( TAG, "Beacon.needsToRediscoverPeripheral()!");
    }

    /**
     * Keeps completion order, oldest first; the same parsing rule as
     * lastReassembledBlockDataWithDataType applies to the type text.
     */
    public List<Map<String, String>> reassembledBlockDataWithDataType(BCBlockDataType dataType) {
        List<Map<String, String>> filteredData = new ArrayList<Map<String, String>>();
        List<Map<String, String>> reassembledBlockDataCopy;

        reassembledBlockDataCopy = new ArrayList<Map<String, String>>(reassembledBlockData);

        for (Map<String, String> blockData : reassembledBlockDataCopy) {
            String typeStr = (String) blockData.get(BC_BLOCK_DATA_TYPE_KEY);
            if (typeStr != null) {
                int type = Integer.parseInt(typeStr);
                if (type == dataType.getValue()) {
                    filteredData.add(blockData);
                }
            }
        }

        return filteredData;
    }

    /**
     * Removes one ad type so later lookups and presence checks treat it as never seen.
     */
    public void remoteAdDataForAdDataTypeKey(String adDataTypeKey) {
        synchronized (mAdDataLock) {
            mAdData.remove(adDataTypeKey);
        }
    }

    /**
     * Each inner map is emptied before the outer map is cleared, so references handed out earlier
     * also become empty.
     */
    public void removeAllAdData() {
        synchronized (mAdDataLock) {
            for (Map<String, String> adData : mAdData.values()) {
                adData.clear();
            }
            mAdData.clear();
        }
    }


    /**
     * Only the secure ad carries the sequence number; other ad types are left untouched.
     */
    public void removeSequenceNumberFromAdData() {
        synchronized (mAdDataLock) {
            Map<String, String> secureAdData = mAdData.get(BC_AD_DATA_TYPE_VALTENOR_SECURE_KEY);
            if (secureAdData != null) {
                secureAdData.remove(BC_AD_DATA_SEQUENCE_NUMBER_KEY);
            }
        }
    }

    /**
     * The derived data is updated before the map is stored, so block reassembly and measurement
     * caching see the packet before any lookup can.
     */
    public void setAdData(Map<String, String> adData, String adDataTypeKey) {
        // Block-data ads are still stored under their own type key below, which is what isValteNor
        // checks for.
        if (adDataTypeKey.equals(BC_AD_DATA_TYPE_VALTENOR_BLOCK_DATA_KEY)) {
            reassembleBlockDataWithAdData(adData);
        } else if (adDataTypeKey.equals(BC_AD_DATA_TYPE_VALTENOR_MEASUREMENT_KEY)
                || adDataTypeKey.equals(BC_AD_DATA_TYPE_EDDYSTONE_TEL_KEY)) {
            updateMeasurementDataWithAdData(adData, adDataTypeKey);
        }
        // Stores the caller's map object itself, replacing any earlier map of the same type.
        synchronized (mAdDataLock) {
            mAdData.put(adDataTypeKey, adData);
        }
    }

    public void setBeaconLoudness(BCBeaconLoudness newBeaconLoudness) {
        synchronized (mBeaconLoudnessLock) {
            this.beaconLoudness = newBeaconLoudness;
        }
    }

    public void setFirmwareUID(String newFirmwareUID) {
        synchronized (mFirmwareUIDLock) {
            this.firmwareUID = newFirmwareUID;
        }
    }

    public void setFirmwareVersion(String newFirmwareVersion) {
        synchronized (mFirmwareVersionLock) {
            this.firmwareVersion = newFirmwareVersion;
        }
    }

    public void setFirstDiscoveredAt(java.util.Date newFirstDiscoveredAt) {
        synchronized (mFirstDiscoveredAtLock) {
            this.firstDiscoveredAt = newFirstDiscoveredAt;
        }
    }

    public void setIdentifierData(String identifierData) {
        synchronized (mIdentifierDataLock) {
            mIdentifierData = identifierData;
        }
    }

    public void setLastDiscoveredAt(java.util.Date newLastDiscoveredAt) {
        synchronized (mLastDiscoveredAtLock) {
            this.lastDiscoveredAt = newLastDiscoveredAt;
        }
    }

    public void setLastKnownBatteryLevel(Integer newLastKnownBatteryLevel) {
        synchronized (mLastKnownBatteryLevelLock) {
            this.lastKnownBatteryLevel = newLastKnownBatteryLevel;
        }
    }

    public void setLatestFirmwareUID(String newLatestFirmwareUID) {
        synchronized (mLatestFirmwareUIDLock) {
            this.latestFirmwareUID = newLatestFirmwareUID;
        }
    }

    public void setLatestFirmwareVersion(String newLatestFirmwareVersion) {
        synchronized (mLatestFirmwareVersionLock) {
            this.latestFirmwareVersion = newLatestFirmwareVersion;
        }
    }

    public void setMajor(Integer newMajor) {
        synchronized (mMajorLock) {
            this.major = newMajor;
        }
    }

    /**
     * Replaces the whole map; the concurrency of the replacement depends on the Map type passed
     * in.
     */
    public void setMeasurements(Map<BCBeacon.BCMeasurementType, List<BCMeasurement>> measurements) {
        synchronized (mMeasurementsLock) {
            this.mMeasurements = measurements;
        }
    }

    /**
     * Puts the list for one type, replacing any list already there.
     */
    public void setMeasurementsByMeasurementType(BCBeacon.BCMeasurementType type, List<BCMeasurement> measurements) {
        synchronized (mMeasurementsLock) {
            this.mMeasurements.put(type, measurements);
        }
    }

    public void setMinor(Integer newMinor) {
        synchronized (mMinorLock) {
            this.minor = newMinor;
        }
    }

    public void setModelNumber(String newModelNumber) {
        synchronized (mModelNumberLock) {
            this.modelNumber = newModelNumber;
        }
    }

    public void setNeedsToRediscoverAt(java.util.Date newNeedsToRediscoverAt) {
        synchronized (mNeedsToRediscoverAtLock) {
            this.needsToRediscoverAt = newNeedsToRediscoverAt;
        }
    }

    public void setPartialBlockData(Map<String, Object> data) {
        synchronized (mPartialBlockDataLock) {
            this.partialBlockData = data;
        }
    }

    public void setPendingVersion(String newPendingVersion) {
        synchronized (mPendingVersionLock) {
            this.pendingVersion = newPendingVersion;
        }
    }

    public void setPeripheralIdentifier(String newPeripheralIdentifier) {
        synchronized (mPeripheralIdentifierLock) {
            this.peripheralIdentifier = newPeripheralIdentifier;
        }
    }

    public void setPrivacyDuration(Integer newPrivacyDuration) {
        synchronized (mPrivacyDurationLock) {
            this.privacyDuration = newPrivacyDuration;
        }
    }

    /**
     * Replaces the list used by the reassembler and the block-data lookups; a null list makes the
     * reassembler skip its duplicate check.
     */
    public void setReassembledBlockData(List<Map<String, String>> data) {
        synchronized (mReassembledBlockDataLock) {
            this.reassembledBlockData = data;
        }
    }

    public void setSequenceNumberChangedAt(java.util.Date newSequenceNumberChangedAt) {
        synchronized (mSequenceNumberChangedAtLock) {
            this.sequenceNumberChangedAt = newSequenceNumberChangedAt;
        }
    }

    public void setTargetSpeed(BCTargetSpeed newTargetSpeed) {
        synchronized (mTargetSpeedLock) {
            this.targetSpeed = newTargetSpeed;
        }
    }

    public void setUpgradableOTA(boolean newUpgradableOTA) {
        synchronized (mUpgradableOTALock) {
            this.upgradableOTA = newUpgradableOTA;
        }
    }

    public void setVersion(String newVersion) {
        synchronized (mVersionLock) {
            this.version = newVersion;
        }
    }

    /**
     * True once a ValteNor measurement ad or an Eddystone telemetry frame has been stored.
     */
    public boolean supportsMeasurement() {
        return getAdDataForAdDataTypeKey(BC_AD_DATA_TYPE_VALTENOR_MEASUREMENT_KEY) != null ||
                getAdDataForAdDataTypeKey(BC_AD_DATA_TYPE_EDDYSTONE_TEL_KEY) != null;
    }

    /**
     * Starts a new in-progress message from whichever block arrives first, copying its identifier,
     * type, encoding and count.
     */
    private Map<String, Object> makePartialBlockDataWithAdData(Map<String, String> adData) {
        String identifierStr;
        String typeStr;
        String encodingStr;
        String countStr;

        identifierStr = adData.get(BC_BLOCK_DATA_IDENTIFIER_KEY);
        typeStr = adData.get(BC_BLOCK_DATA_TYPE_KEY);
        encodingStr = adData.get(BC_BLOCK_DATA_ENCODING_KEY);
        countStr = adData.get(BC_BLOCK_DATA_COUNT_KEY);

        Map<String, Object> partialBlockData_ = new HashMap<String, Object>();
        partialBlockData_.put(BC_BLOCK_DATA_IDENTIFIER_KEY, identifierStr);
        partialBlockData_.put(BC_BLOCK_DATA_TYPE_KEY, typeStr);
        partialBlockData_.put(BC_BLOCK_DATA_ENCODING_KEY, encodingStr);
        partialBlockData_.put(BC_BLOCK_DATA_COUNT_KEY, countStr);

        // A TreeMap keeps the blocks ordered by String comparison of their index text, so blocks
        // "0", "1" and "2" are later joined in that order regardless of arrival order.
        Map<String, String> indexedBlockData = new TreeMap<String, String>();
        String index = adData.get(BC_BLOCK_DATA_INDEX_KEY);
        String blockDataStr = adData.get(BC_BLOCK_DATA_KEY);
        indexedBlockData.put(index, blockDataStr);
        partialBlockData_.put(BC_INDEXED_BLOCK_DATA_KEY, indexedBlockData);

        return partialBlockData_;
    }

    /**
     * Accepts block data ad data and merges it with the existing partial block data; once all
     * blocks are present, appends the reassembled data and clears the partial block data.
     *
     * @param adData
     */
    private void reassembleBlockDataWithAdData(Map<String, String> adData) {
        String indexStr = adData.get(BC_BLOCK_DATA_INDEX_KEY);
        String countStr = adData.get(BC_BLOCK_DATA_COUNT_KEY);
        String identifierStr = adData.get(BC_BLOCK_DATA_IDENTIFIER_KEY);
        String typeStr = adData.get(BC_BLOCK_DATA_TYPE_KEY);
        String encodingStr = adData.get(BC_BLOCK_DATA_ENCODING_KEY);

        Map<String, String> latestReassembledBlockData = null;
        // Only the last completed message is compared, so an identifier that finished earlier but
        // is no longer last can be assembled again.
        if (reassembledBlockData != null && reassembledBlockData.size() > 0) {
            latestReassembledBlockData = reassembledBlockData.get(reassembledBlockData.size() - 1);
        }

        if (latestReassembledBlockData != null) {
            String latestReassembledBlockDataIdentifier = latestReassembledBlockData.get(BC_BLOCK_DATA_IDENTIFIER_KEY);
            // Repeated packets of the message just completed are ignored, so a beacon broadcasting
            // the same blocks again does not add a second copy.
            if (latestReassembledBlockDataIdentifier != null && latestReassembledBlockDataIdentifier.equals(identifierStr)) {
                return;
            }
        }

        BCLog.Log.d(TAG, "%d of %d block(s) for data id %s", indexStr, countStr, identifierStr);

        if (partialBlockData == null) {
            setPartialBlockData(makePartialBlockDataWithAdData(adData));
        } else {
            String oldIdentifierStr = (String) partialBlockData.get(BC_BLOCK_DATA_IDENTIFIER_KEY);
            // A different or missing stored identifier drops the blocks collected so far and
            // starts over; for example two blocks of message "A" are discarded when a block of "B"
            // arrives.
            if (oldIdentifierStr != null && oldIdentifierStr.equals(identifierStr)) {
                Map<String, String> indexedBlockData = (Map<String, String>) partialBlockData.get(BC_INDEXED_BLOCK_DATA_KEY);
                if (indexedBlockData != null) {
                    // A repeated index overwrites its earlier text without raising the block
                    // count.
                    indexedBlockData.put(indexStr, adData.get(BC_BLOCK_DATA_KEY));
                }
            } else {
                setPartialBlockData(makePartialBlockDataWithAdData(adData));
            }
        }

        // partialBlockData is non-null here, since each branch above either kept or created it.
        Map<String, String> indexedBlockData = (Map<String, String>) partialBlockData.get(BC_INDEXED_BLOCK_DATA_KEY);

        if (countStr != null && indexedBlockData != null) {
            // The count comes from the current packet; text that is not a number throws
            // NumberFormatException out of setAdData.
            int count = Integer.parseInt(countStr);
            // Completes once as many distinct indexes as the count have arrived; for example with
            // count "3", blocks "0" and "1" wait, and block "2" triggers the join.
            if (indexedBlockData.size() >= count) {
                StringBuilder concatenatedBlockData = new StringBuilder();
                Iterator<String> iter = indexedBlockData.values().iterator();
                while (iter.hasNext()){
                    concatenatedBlockData.append(iter.next());
                }

                BCLog.Log.d(TAG, "block data: %s, id: %s", concatenatedBlockData.toString(), identifierStr);

                Map<String, String> newReassembledBlockData = new HashMap<String, String>();
                newReassembledBlockData.put(BC_BLOCK_DATA_KEY, concatenatedBlockData.toString());
                newReassembledBlockData.put(BC_BLOCK_DATA_IDENTIFIER_KEY, identifierStr);
                newReassembledBlockData.put(BC_BLOCK_DATA_TYPE_KEY, typeStr);
                newReassembledBlockData.put(BC_BLOCK_DATA_ENCODING_KEY, encodingStr);
                newReassembledBlockData.put(BC_BLOCK_DATA_REASSEMBLED_AT_KEY, String.valueOf(System.currentTimeMillis()));

                // Appending here is what later makes the duplicate check above skip this
                // identifier's further packets.
                reassembledBlockData.add(newReassembledBlockData);

                // Clearing the partial record lets the next identifier start a fresh message.
                partialBlockData = null;
            }
        }
    }

    private void setMeasurementChanged(boolean changed) {
        synchronized (mMeasurementChangedLock) {
            mMeasurementChanged = changed;
        }
    }

    /**
     * Each reading recorded below is pushed onto the cache for its type through
     * updateMeasurementWithData, which also updates the shared changed flag.
     */
    private void updateMeasurementDataWithAdData(Map<String, String> adData, String adDataTypeKey) {
        if ((adDataTypeKey.equals(BC_AD_DATA_TYPE_VALTENOR_MEASUREMENT_KEY)) == false &&
                (adDataTypeKey.equals(BC_AD_DATA_TYPE_EDDYSTONE_TEL_KEY)) == false) {
            return;
        }

        List<BCMeasurement> updatedMeasurements = new ArrayList<BCMeasurement>();

        if (adDataTypeKey.equals(BC_AD_DATA_TYPE_EDDYSTONE_TEL_KEY)) {
            // Telemetry frames always record temperature, battery voltage and uptime, even when a
            // value is absent, in which case the array holds null.
            String[] temp = {adData.get(BC_AD_DATA_TEMP_KEY)};
            updatedMeasurements.add(updateMeasurementWithData(BCBeacon.BCMeasurementType.BC_MEASUREMENT_TYPE_TEMPERATURE_ANY, temp));
            String[] batteryVoltage = {adData.get(BC_AD_DATA_BATTERY_VOLTAGE_KEY)};
            updatedMeasurements.add(updateMeasurementWithData(BCBeacon.BCMeasurementType.BC_MEASUREMENT_TYPE_VOLTAGE_IN_VOLTS, batteryVoltage));
            String[] uptimeTelemetry = {adData.get(BC_AD_DATA_UPTIME_IN_SECONDS_KEY)};
            updatedMeasurements.add(updateMeasurementWithData(BCBeacon.BCMeasurementType.BC_MEASUREMENT_TYPE_UPTIME_IN_SECONDS, uptimeTelemetry));
        } else {
            // ValteNor measurement ads record only the types whose marker key is present. The
            // marker key differs from the key the value is read from, for example the
            // TEMPERATURE_ANY type key gates the TEMPERATURE_ANY value key.
            if (adData.containsKey(BC_AD_DATA_MEASUREMENT_TYPE_TEMPERATURE_ANY_KEY)) {
                String[] temp = {adData.get(BC_AD_DATA_TEMPERATURE_ANY_KEY)};
                updatedMeasurements.add(updateMeasurementWithData(BCBeacon.BCMeasurementType.BC_MEASUREMENT_TYPE_TEMPERATURE_ANY, temp));
            }

            if (adData.containsKey(BC_AD_DATA_MEASUREMENT_TYPE_TEMPERATURE_1_DEGREE_KEY)) {
                String[] oneDegreeTemp = {adData.get(BC_AD_DATA_TEMPERATURE_1_DEGREE_KEY)};
                updatedMeasurements.add(updateMeasurementWithData(BCBeacon.BCMeasurementType.BC_MEASUREMENT_TYPE_TEMPERATURE_1_DEGREE, oneDegreeTemp));
            }

            if (adData.containsKey(BC_AD_DATA_MEASUREMENT_TYPE_ACCELEROMETER_KEY)) {
                // Values go in the order x, y, z acceleration followed by x, y, z tilt, so
                // BCMeasurement receives six strings.
                String[] accelerometerData = {adData.get(BC_AD_DATA_ACCELEROMETER_X_KEY),
                        adData.get(BC_AD_DATA_ACCELEROMETER_Y_KEY), adData.get(BC_AD_DATA_ACCELEROMETER_Z_KEY), adData.get(BC_AD_DATA_TILT_X_KEY), adData.get(BC_AD_DATA_TILT_Y_KEY), adData.get(BC_AD_DATA_TILT_Z_KEY)};
                updatedMeasurements.add(updateMeasurementWithData(BCBeacon.BCMeasurementType.BC_MEASUREMENT_TYPE_ACCELEROMETER, accelerometerData));
            }

            if (adData.containsKey(BC_AD_DATA_MEASUREMENT_TYPE_TILT_KEY)) {
                // Tilt readings carry the tilt value first and the angle second.
                String[] tiltData = {adData.get(BC_AD_DATA_TILT_KEY), adData.get(BC_AD_DATA_ANGLE_KEY)};
                updatedMeasurements.add(updateMeasurementWithData(BCBeacon.BCMeasurementType.BC_MEASUREMENT_TYPE_TILT, tiltData));
            }

            if (adData.containsKey(BC_AD_DATA_MEASUREMENT_TYPE_VOLTAGE_KEY)) {
                String[] voltageData = {adData.get(BC_AD_DATA_VOLTAGE_IN_VOLTS_KEY)};
                updatedMeasurements.add(updateMeasurementWithData(BCBeacon.BCMeasurementType.BC_MEASUREMENT_TYPE_VOLTAGE_IN_VOLTS, voltageData));
            }

            if (adData.containsKey(BC_AD_DATA_MEASUREMENT_TYPE_UPTIME_KEY)) {
                String[] uptimeData = {adData.get(BC_AD_DATA_UPTIME_IN_SECONDS_KEY)};
                updatedMeasurements.add(updateMeasurementWithData(BCBeacon.BCMeasurementType.BC_MEASUREMENT_TYPE_UPTIME_IN_SECONDS, uptimeData));
            }

            if (adData.containsKey(BC_AD_DATA_MEASUREMENT_TYPE_GPS_KEY)) {
                // GPS values are ordered latitude, longitude, horizontal error, then UTC time.
                String[] gpsData = {adData.get(BC_AD_DATA_GPS_LATITUDE_KEY),
                        adData.get(BC_AD_DATA_GPS_LONGITUDE_KEY), adData.get(BC_AD_DATA_GPS_HORIZONTAL_ERROR_KEY), adData.get(BC_AD_DATA_GPS_UTC_KEY)};
                updatedMeasurements.add(updateMeasurementWithData(BCBeacon.BCMeasurementType.BC_MEASUREMENT_TYPE_GPS, gpsData));
            }

            if (adData.containsKey(BC_AD_DATA_MEASUREMENT_TYPE_BUTTON_KEY)) {
                // Button readings carry hold seconds first and press count second.
                String[] buttonData = {adData.get(BC_AD_DATA_BUTTON_HOLD_SECONDS_KEY), adData.get(BC_AD_DATA_BUTTON_PRESSES_KEY)};
                updatedMeasurements.add(updateMeasurementWithData(BCBeacon.BCMeasurementType.BC_MEASUREMENT_TYPE_BUTTON, buttonData));
            }

            if (adData.containsKey(BC_AD_DATA_MEASUREMENT_TYPE_STATE_KEY)) {
                // State readings carry the current state first and the state count second.
                String[] buttonData = {adData.get(BC_AD_DATA_STATE_CURRENT_STATE_KEY), adData.get(BC_AD_DATA_STATE_COUNT_KEY)};
                updatedMeasurements.add(updateMeasurementWithData(BCBeacon.BCMeasurementType.BC_MEASUREMENT_TYPE_STATE, buttonData));
            }

            if (adData.containsKey(BC_AD_DATA_MEASUREMENT_TYPE_GPSTRACK_KEY_KEY)) {
                // Ten GPS tracking values are passed in a fixed order, with uptime placed before
                // the state count and fix time after the horizontal error.
                String[] gpsTrackData = {adData.get(BC_AD_DATA_GPSTRACK_FIX_ATTEMPTS_KEY),
                        adData.get(BC_AD_DATA_GPSTRACK_AVERAGE_FIX_SECONDS_KEY),
                        adData.get(BC_AD_DATA_GPSTRACK_UPTIME_SECONDS_KEY),
                        adData.get(BC_AD_DATA_GPSTRACK_STATE_COUNT_KEY),
                        adData.get(BC_AD_DATA_GPSTRACK_HORIZONTAL_ERROR_KEY),
                        adData.get(BC_AD_DATA_GPSTRACK_FIX_TIME_SECONDS_KEY),
                        adData.get(BC_AD_DATA_GPSTRACK_PERIPHERAL_STATUS_KEY),
                        adData.get(BC_AD_DATA_GPSTRACK_ACCELEROMETER_X_KEY),
                        adData.get(BC_AD_DATA_GPSTRACK_ACCELEROMETER_Y_KEY),
                        adData.get(BC_AD_DATA_GPSTRACK_ACCELEROMETER_Z_KEY)};
                updatedMeasurements.add(updateMeasurementWithData(BCBeacon.BCMeasurementType.BC_MEASUREMENT_TYPE_GPSTRACK, gpsTrackData));
            }
        }

    }

    /**
     * Inserts the new reading at the front of its type's cache, sets the changed flag, trims the
     * cache and stores it back.
     */
    private BCMeasurement updateMeasurementWithData(BCBeacon.BCMeasurementType measurementType,
                                                    String[] dataStrings) {
        BCMeasurement measurement = new BCMeasurement(measurementType, dataStrings);
        // An existing list is edited in place, so readers holding it from getMeasurementsOfType
        // see the new reading at once.
        List<BCMeasurement> measurements = getMeasurements().get(measurementType);
        if (measurements == null) {
            measurements = new ArrayList<BCMeasurement>();
        }
        measurements.add(0, measurement);

        if (measurements.size() > 1) {
            // The flag compares the value arrays of the newest and previous readings; for example
            // "21" after "21" clears it and "22" after "21" sets it.
            setMeasurementChanged(!Arrays.equals(measurements.get(0).getValues(), measurements.get(1).getValues()));
        } else if (measurements.size() == 1) {
            // The first reading of a type always counts as a change.
            setMeasurementChanged(true);
        }

        // For example a full cache of 10 becomes 11 after the insert and the oldest, at the end,
        // is removed to return to 10.
        while (measurements.size() > BC_MEASUREMENT_CACHE_COUNT) {
            measurements.remove(measurements.size() - 1);
        }

        // Storing the list back is needed for a newly created list; for an existing one it puts
        // the same object again.
        setMeasurementsByMeasurementType(measurementType, measurements);

        return measurement;
    }

}
