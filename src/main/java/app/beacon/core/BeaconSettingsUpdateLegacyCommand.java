/*
 * Updates a beacon's settings over Bluetooth from the latest version record fetched from the
 * server, then confirms that version with the server and refreshes local state.
 * prepareForConnection starts the chain, and each step installs the next ResultCallback with
 * setBeaconCommandResultCallback. Results flow from fetch to connect, login, three characteristic
 * writes, disconnect, server confirmation and refresh, ending in finish(). latestVersion is the
 * shared state every write step reads. Server replies arrive through beaconCallback, and failures
 * reported there go to failedWithError.
 */
package app.beacon.core;

import android.bluetooth.BluetoothGattCharacteristic;

import com.valtenor.sdk.BCBeacon;
import com.valtenor.sdk.BCBeaconCallback;
import com.valtenor.sdk.BCBeaconCommand;
import com.valtenor.sdk.BCBeaconInsights;
import com.valtenor.sdk.BCBeaconInternal;
import com.valtenor.sdk.BCBeaconLoudness;
import com.valtenor.sdk.BCBeaconMode;
import com.valtenor.sdk.BCBeaconRegion;
import com.valtenor.sdk.BCBeaconVersion;
import com.valtenor.sdk.BCError;
import com.valtenor.sdk.BCLog;
import com.valtenor.sdk.BCTargetSpeed;

/**
 * Writes the latest beacon version settings to the beacon and confirms the update.
 */
public class BeaconSettingsUpdateLegacyCommand extends BCBeaconCommand {

    private static final String LOG_TAG = "BCBeaconSettingsUpdateLegacyCommand";

    public BeaconSettingsUpdateLegacyCommand(BCBeaconInternal beacon, String mac) {
        super(beacon, mac);
        // The inherited retry count for this command is set to 5 in the constructor.
        this.retryCount = 5;
    }

    /**
     * Filled by onDidGetLatestBeaconVersion; each write step checks it for null and writes nothing
     * until it has arrived.
     */
    public BCBeaconVersion latestVersion;

    public void fetchLatestVersion() {
        mBeacon.getLatestBeaconVersion(beaconCallback);
    }

    @Override
    public void prepareForConnection() {
        // The version fetch is requested here, but connecting only begins once the server returns
        // the version, in onDidGetLatestBeaconVersion.
        fetchLatestVersion();
        setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_PREPARING_FOR_CONNECTION);
    }

    /**
     * Receives server replies for this command. Only the latest-version, confirm, refresh and
     * failure callbacks act; the other overrides are empty.
     */
    public BCBeaconCallback beaconCallback = new BCBeaconCallback() {
        @Override
        public void onDidFailWithError(BCError error) {
            failedWithError(error);
        }

        @Override
        public void onDidGetBeaconVersion(BCBeaconVersion version) {
        }

        @Override
        public void onDidGetBeaconRegions(BCBeaconRegion[] regions) {
        }

        @Override
        public void onDidGetBeaconLoudnesses(BCBeaconLoudness[] loudness) {
        }

        @Override
        public void onDidGetTargetSpeeds(BCTargetSpeed[] targetSpeeds) {
        }

        @Override
        public void onDidGetBeaconModes(BCBeaconMode[] modes) {
        }

        @Override
        public void onDidUpdateBeacon() {
        }

        @Override
        public void onDidUpdateMeasurementData(BCBeacon beacon) {
        }

        @Override
        public void onDidGetLatestBeaconVersion(BCBeaconVersion version) {
            // The version is stored before connect() so that the later write steps have settings
            // to write. The next Bluetooth result is routed to loginCallback.
            latestVersion = version;
            setOverallProgress(10, "Retrieved.");
            connect();
            setBeaconCommandResultCallback(loginCallback);
        }

        @Override
        public void onDidRefreshBeacon() {
            // This is the last step of the chain: the refresh requested after confirmation has
            // completed, so the command finishes here.
            finish();
            BCLog.Log.d(LOG_TAG, "refresh beacon done");
        }

        @Override
        public void onDidConfirmBeaconVersion() {
            // Confirmation triggers a beacon refresh, whose reply comes back to onDidRefreshBeacon
            // and finishes the command; the region manager refresh runs alongside it.
            mBeacon.refreshBeacon(beaconCallback);
            ServiceRegistry.getInstance().getBeaconRegionManager().refresh();
            BCLog.Log.d(LOG_TAG, "update comfirmed");
        }

        @Override
        public void onDidGetLatestBeacon(BCBeacon latestBeacon) {
        }

        @Override
        public void onDidLoadBeaconInsights(BCBeaconInsights insights) {
        }
    };

    public BCBeaconCommand.ResultCallback loginCallback = new BCBeaconCommand.ResultCallback() {
        @Override
        public void onResult(Object result) {
            // Runs on the connection result; the result of login is delivered to line1Callback.
            setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_CONNECTED);
            setOverallProgress(20, "Writing 0...");
            BCLog.Log.d(LOG_TAG, "start to login...");
            login(line1Callback);
        }
    };

    public BCBeaconCommand.ResultCallback line1Callback = new BCBeaconCommand.ResultCallback() {
        @Override
        public void onResult(Object result) {
            BluetoothGattCharacteristic c = (BluetoothGattCharacteristic) result;
            // A result from any characteristic other than CH_UUID_MILK is ignored without
            // advancing the chain.
            if (c != null && c.getUuid().compareTo(CH_UUID_MILK) != 0) {
                BCLog.Log.d(LOG_TAG, "callbackLoginSuccess is with wrong char");
                return;
            }
            // When latestVersion is null, nothing is written and no next callback is installed.
            if (latestVersion != null) {
                setOverallProgress(60, "Writing 1...");
                int minorValue = 0;
                if (latestVersion.getMinor() != null) {
                    minorValue = latestVersion.getMinor().intValue();
                }
                int majorValue = 0;
                if (latestVersion.getMajor() != null) {
                    majorValue = latestVersion.getMajor().intValue();
                }

                // Measured power is taken from the version record first, then from its loudness,
                // and otherwise defaults to -80. Either value is narrowed to a byte, so 200 would
                // be written as -56 while -59 stays -59.
                Integer measuredPowerAt1Meter = latestVersion.getMeasuredPowerAt1Meter();
                byte measuredPowerByte = -80;
                if (measuredPowerAt1Meter == null) {
                    if (latestVersion.getBeaconLoudness() != null) {
                        measuredPowerByte = (byte) latestVersion.getBeaconLoudness().getMeasuredPowerAt1Meter();
                    }
                } else {
                    measuredPowerByte = measuredPowerAt1Meter.byteValue();
                }

                // A null privacy duration writes 1440.
                int privacyDurationValue = 1440;
                if (latestVersion.getPrivacyDuration() != null) {
                    privacyDurationValue = latestVersion.getPrivacyDuration().intValue();
                }
                // A null loudness writes level 0, as null major and minor above default to 0.
                byte loudnessLevel = 0;
                if (latestVersion.getBeaconLoudness() != null) {
                    loudnessLevel = (byte) latestVersion.getBeaconLoudness().getLevel();
                }
                writeVersionLine1(loudnessLevel,
                        latestVersion.getTargetSpeed().getMilliseconds(),
                        measuredPowerByte,
                        (byte) latestVersion.getBeaconMode().getBeaconModeID(),
                        majorValue, minorValue, privacyDurationValue);
                setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_WRITE_CONTROL_DATA);
                setBeaconCommandResultCallback(line2Callback);
                BCLog.Log.d(LOG_TAG, "write line1 control data");
            }
        }
    };

    public BCBeaconCommand.ResultCallback line2Callback = new BCBeaconCommand.ResultCallback() {
        @Override
        public void onResult(Object result) {
            BluetoothGattCharacteristic c = (BluetoothGattCharacteristic) result;
            if (c == null || c.getUuid().compareTo(CH_UUID_CONTROL) != 0) {
                BCLog.Log.d(LOG_TAG, "callbackWriteVersionLine1 is with wrong char");
                return;
            }
            if (latestVersion != null) {
                setOverallProgress(70, "Writing 2...");
                String uuid;
                if (BeaconUtils.isBlank(latestVersion.getProximityUUID())) {
                    uuid = "00000000-0000-0000-0000-000000000000";
                } else {
                    uuid = latestVersion.getProximityUUID();
                }
                writeVersionLine2(uuid);
                setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_WRITE_UUID);
                setBeaconCommandResultCallback(line3Callback);
                BCLog.Log.d(LOG_TAG, "write line2 uuid");
            }
        }
    };

    public BCBeaconCommand.ResultCallback line3Callback = new BCBeaconCommand.ResultCallback() {
        @Override
        public void onResult(Object result) {
            BluetoothGattCharacteristic c = (BluetoothGattCharacteristic) result;
            if (c == null || c.getUuid().compareTo(CH_UUID_CONTROL) != 0) {
                BCLog.Log.d(LOG_TAG, "callbackWriteVersionLine2 is with wrong char");
                return;
            }
            if (latestVersion != null) {
                setOverallProgress(80, "Writing 3...");
                // The version is narrowed to a byte, so version 300 is written as 44; only the low
                // eight bits reach the beacon.
                writeVersionLine3(Integer.valueOf(latestVersion.getVersion().intValue()).byteValue());
                setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_WRITE_VERSION);
                setBeaconCommandResultCallback(confirmCallback);
                BCLog.Log.d(LOG_TAG, "write line3 version");
            }
        }
    };

    public BCBeaconCommand.ResultCallback confirmCallback = new BCBeaconCommand.ResultCallback() {
        @Override
        public void onResult(Object result) {
            BluetoothGattCharacteristic c = (BluetoothGattCharacteristic) result;
            if (c == null || c.getUuid().compareTo(CH_UUID_CONTROL) != 0) {
                BCLog.Log.d(LOG_TAG, "callbackWriteVersionLine3 is with wrong char");
                return;
            }
            // The finished state is assigned directly before disconnecting. confirmVersion then
            // asks the server to confirm, and the server's reply arrives in
            // onDidConfirmBeaconVersion.
            mState = BCBeaconCommandState.BC_BEACON_COMMAND_STATE_FINISHED;
            setOverallProgress(90, "Comfirming...");
            disconnect();
            confirmVersion();
            BCLog.Log.d(LOG_TAG, "finish successful");
        }
    };

    public void confirmVersion() {
        // With no beacon or no fetched version, no confirmation is sent and
        // onDidConfirmBeaconVersion never runs.
        if (mBeacon != null && latestVersion != null) {
                mBeacon.confirmBeaconVersion(latestVersion.getVersion(), beaconCallback);
                BCLog.Log.d(LOG_TAG, "send confirmation beaconid %s new beaconid %s,new version %d", mBeacon.getBeaconID(), latestVersion.getBeaconID(), latestVersion.getVersion());
        }
    }

}
