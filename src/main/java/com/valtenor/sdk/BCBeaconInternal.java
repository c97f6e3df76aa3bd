package com.valtenor.sdk;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.util.Base64;

import app.beacon.core.ApiClient;
import app.beacon.core.GsonProvider;
import app.beacon.core.OperationCallback;
import app.beacon.core.PutOperation;
import app.beacon.core.ServiceRegistry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.util.Date;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BCBeaconInternal extends BCBeaconUpdates implements Cloneable, android.os.Parcelable {

    public volatile BCSiteInternal site;
    public transient volatile BluetoothDevice device;
    /** The beacon's BCFeatureFlags as the API sends them. */
    public volatile Integer featureBitmask;

    public BCSiteInternal getSite() { return site; }
    public void setSite(BCSiteInternal site) { this.site = site; }
    public BluetoothDevice getDevice() { return device; }
    public void setDevice(BluetoothDevice device) { this.device = device; }

    /** The iBeacon identity as "UUID:major:minor", or null when a part is unknown. */
    public String getIBeaconKey() {
        if (getProximityUUIDString() == null || getMajor() == null || getMinor() == null) {
            return null;
        }
        return String.format(Locale.US, "%s:%d:%d", getProximityUUIDString().toUpperCase(Locale.US), getMajor(), getMinor());
    }

    public int getFeatureBitMask() { return featureBitmask == null ? 0 : featureBitmask; }

    private boolean hasFeature(BCFeatureFlags flag) { return (getFeatureBitMask() & flag.getValue()) != 0; }
    public boolean supportsLegacyBLEFirmwareUpdate() { return hasFeature(BCFeatureFlags.FIRMWARE_UPDATE_BLE_LEGACY); }
    public boolean supportsUnencryptedBLEFirmwareUpdate() { return hasFeature(BCFeatureFlags.FIRMWARE_UPDATE_BLE_UNENCRYPTED); }
    public boolean supportsAES128CMACBLEFirmwareUpdate() { return hasFeature(BCFeatureFlags.FIRMWARE_UPDATE_BLE_AES128CMAC); }
    public boolean supportsLegacyBLESettingsUpdate() { return hasFeature(BCFeatureFlags.SETTINGS_UPDATE_BLE_LEGACY); }
    public boolean supportsUnencryptedBLESettingsUpdate() { return hasFeature(BCFeatureFlags.SETTINGS_UPDATE_BLE_UNENCRYPTED); }
    public boolean supportsAES128CMACBLESettingsUpdate() { return hasFeature(BCFeatureFlags.SETTINGS_UPDATE_BLE_AES128CMAC); }
    public boolean supportsOneKeyBLESettingsUpdate() { return hasFeature(BCFeatureFlags.ONE_KEY); }
    public boolean supportsButton() { return hasFeature(BCFeatureFlags.BUTTON); }

    /** A beacon just read from the API: its keys upper-cased, marked synced now. */
    public void syncBeaconFromApi() {
        setBluetoothAddressUpperCase();
        setProximityUUIDStringUpperCase();
        setSyncedAt(new Date());
        setSyncStatus(BCSyncStatus.BC_SYNC_STATUS_SYNCED);
    }

    /** Takes what the API holds from the given beacon; this beacon's cache id, ad data and ranging stay. */
    public void copyApiPropertiesFromBeacon(BCBeaconInternal beacon) {
        beaconID = beacon.beaconID;
        serialNumber = beacon.serialNumber;
        name = beacon.name;
        siteID = beacon.siteID;
        siteName = beacon.siteName;
        teamID = beacon.teamID;
        bluetoothAddress = beacon.bluetoothAddress;
        proximityUUIDString = beacon.proximityUUIDString;
        measuredPowerAt1Meter = beacon.measuredPowerAt1Meter;
        customValues = beacon.customValues;
        categories = beacon.categories;
        syncStatus = beacon.syncStatus;
        syncedAt = beacon.syncedAt;
        modifiedAt = beacon.modifiedAt;
        eddystone = beacon.eddystone;
        networkAccess = beacon.networkAccess;
        mapPoint = beacon.mapPoint;
        beaconMode = beacon.beaconMode;
        wireframeURLString = beacon.wireframeURLString;
        setMajor(beacon.getMajor());
        setMinor(beacon.getMinor());
        setBeaconLoudness(beacon.getBeaconLoudness());
        setTargetSpeed(beacon.getTargetSpeed());
        setModelNumber(beacon.getModelNumber());
        setFirmwareVersion(beacon.getFirmwareVersion());
        setFirmwareUID(beacon.getFirmwareUID());
        setLatestFirmwareVersion(beacon.getLatestFirmwareVersion());
        setLatestFirmwareUID(beacon.getLatestFirmwareUID());
        setVersion(beacon.getVersion());
        setPrivacyDuration(beacon.getPrivacyDuration());
        featureBitmask = beacon.featureBitmask;
        site = beacon.site;
    }

    /**
     * True when the settings version the API holds differs from the one the beacon advertises, so a
     * device in range should write it. With markPending the wanted version is kept as pendingVersion.
     */
    public boolean shouldUpdateVersionCrowdSourced(boolean markPending) {
        String advertised = getStringFromLatestValteNorAdDataForKey(BC_AD_DATA_SETTINGS_VERSION_KEY);
        String wanted = getVersion();
        if (wanted == null || advertised == null || wanted.equals(advertised)) {
            return false;
        }
        if (markPending) {
            setPendingVersion(wanted);
        }
        return true;
    }

    /** Reads this beacon again from the API and takes its properties; then onDidRefreshBeacon. */
    public void refreshBeacon(final BCBeaconCallback callback) {
        getBeaconFromApi(callback, new BeaconResult() {
            @Override
            public void onBeacon(BCBeaconInternal latest) {
                copyApiPropertiesFromBeacon(latest);
                callback.onDidRefreshBeacon();
            }
        });
    }

    /** Reads this beacon from the API and hands the copy read to onDidGetLatestBeacon. */
    public void getLatestBeacon(final BCBeaconCallback callback) {
        getBeaconFromApi(callback, new BeaconResult() {
            @Override
            public void onBeacon(BCBeaconInternal latest) {
                callback.onDidGetLatestBeacon(latest);
            }
        });
    }

    /** The beacon's latest settings version from the API, to onDidGetLatestBeaconVersion. */
    public void getLatestBeaconVersion(final BCBeaconCallback callback) {
        ApiClient op = ApiClient.getOperation(String.format(Locale.US, "beacons/%s/versions/latest", getBeaconID()));
        op.startOperation(new ApiReply(callback) {
            @Override
            public void onJson(JsonObject json) {
                callback.onDidGetLatestBeaconVersion(GsonProvider.getGson().fromJson(json.get("beaconVersion"), BCBeaconVersion.class));
            }
        });
    }

    /** Tells the API the beacon now runs settings version; then onDidConfirmBeaconVersion. */
    public void confirmBeaconVersion(Integer version, BCBeaconCallback callback) {
        putConfirm(String.format(Locale.US, "beacons/%s/versions/%d/confirm", getBeaconID(), version), new JSONObject(), callback);
    }

    /** Confirms an update with the status bytes the beacon reported (Base64); then onDidConfirmBeaconVersion. */
    public void confirmBeaconUpdateWithStatusData(byte[] statusData, BCBeaconCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("status", Base64.encodeToString(statusData, Base64.NO_WRAP));
        } catch (JSONException e) {
            callback.onDidFailWithError(getErrorWithDescription(e.toString()));
            return;
        }
        putConfirm(String.format(Locale.US, "beacons/%s/versions/latest/confirm", getBeaconID()), body, callback);
    }

    /** Sends a Lasso data request to the beacon over GATT through the command queue. */
    public void requestDataForLasso(List<ByteBuffer> dataRequest, BCBeaconCommandCallback callback) {
        ServiceRegistry.getInstance().getHandler().sendCommandBytes(this, dataRequest, callback);
    }

    private void putConfirm(String path, JSONObject body, final BCBeaconCallback callback) {
        PutOperation op = new PutOperation();
        op.setPath(path);
        op.setRequestBody(body);
        op.execute(new ApiReply(callback) {
            @Override
            public void operationCompleted(BCOperation operation, Bundle result) {
                callback.onDidConfirmBeaconVersion();
            }
        });
    }

    private void getBeaconFromApi(BCBeaconCallback callback, final BeaconResult result) {
        ApiClient op = ApiClient.getOperation(String.format(Locale.US, "beacons/%s", getBeaconID()));
        op.startOperation(new ApiReply(callback) {
            @Override
            public void onJson(JsonObject json) {
                BCBeaconInternal latest = GsonProvider.getGson().fromJson(json.get("beacon"), BCBeaconInternal.class);
                latest.syncBeaconFromApi();
                result.onBeacon(latest);
            }
        });
    }

    private interface BeaconResult {
        void onBeacon(BCBeaconInternal latest);
    }

    /** Parses the reply's JSON object; failures and unreadable replies go to onDidFailWithError. */
    private abstract class ApiReply implements OperationCallback {
        final BCBeaconCallback callback;

        ApiReply(BCBeaconCallback callback) { this.callback = callback; }

        void onJson(JsonObject json) {}

        @Override
        public void operationProgressed(BCOperation operation, Bundle progress) {}

        @Override
        public void operationCompleted(BCOperation operation, Bundle result) {
            try {
                onJson(new JsonParser().parse(result.getString("ValteNorSDK_JSON_DATA")).getAsJsonObject());
            } catch (RuntimeException e) {
                callback.onDidFailWithError(getErrorWithDescription(e.toString()));
            }
        }

        @Override
        public void operationFailed(BCOperation operation, BCError error) {
            callback.onDidFailWithError(error);
        }
    }

    /**
     * A copy that can change apart from this beacon: the fields are copied, and the ad data and block data into
     * maps and lists of its own.
     */
    public BCBeaconInternal copyInternal() {
        try {
            BCBeaconInternal copy = (BCBeaconInternal) clone();
            copy.mAdData = new ConcurrentHashMap<String, Map<String, String>>();
            copy.copyAdData(mAdData);
            copy.reassembledBlockData = new ArrayList<Map<String, String>>(reassembledBlockData);
            copy.mMeasurements = new ConcurrentHashMap<BCMeasurementType, List<BCMeasurement>>(mMeasurements);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Parcelled as the same JSON the API sends, through the SDK's Gson. */
    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(app.beacon.core.GsonProvider.getGson().toJson(this));
    }

    public static final android.os.Parcelable.Creator<BCBeaconInternal> CREATOR = new android.os.Parcelable.Creator<BCBeaconInternal>() {
        @Override
        public BCBeaconInternal createFromParcel(android.os.Parcel in) {
            return app.beacon.core.GsonProvider.getGson().fromJson(in.readString(), BCBeaconInternal.class);
        }

        @Override
        public BCBeaconInternal[] newArray(int size) { return new BCBeaconInternal[size]; }
    };
}
