/*
 * Runs a firmware update over Bluetooth in stages. onStatusRead asks the server for firmware
 * status and stores the version, file hash and feature bitmask, then starts the OTA download.
 * onFirmwareDownloaded checks the bytes against the hash before settings are fetched.
 * writeFirmware sends the prepare opcode, optionally prepares future settings, and then streams
 * the firmware in 16-byte packets while handling retransmit and alignment notices. disconnect then
 * either waits for a status report or confirms the old way. Each stage replaces the single result
 * callback, and the stages share reserved, firmwareVersion, otaFileHash and the stream position
 * dataIndex/dataLength.
 */
package app.beacon.core;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Bundle;

import com.valtenor.sdk.BCBeaconCommand;
import com.valtenor.sdk.BCBeaconInternal;
import com.valtenor.sdk.BCBeaconUpdates;
import com.valtenor.sdk.BCError;
import com.valtenor.sdk.BCLog;
import com.valtenor.sdk.BCOperation;
import com.valtenor.sdk.SecurityUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Locale;

public class UnencryptedFirmwareUpdateCommand extends FirmwareUpdateCommand{

    private static final String TAG = "BCBeaconFirmwareUnencryptedUpdateCommand";

    /**
     * Stays null until onStatusRead fills it from the server reply; while it is null,
     * onFirmwareDownloaded rejects any download.
     */
    public String otaFileHash = null;

    public UnencryptedFirmwareUpdateCommand(BCBeaconInternal beacon, String latestFirmwareVersion) {
        super(beacon, latestFirmwareVersion);
    }

    @Override
    public void disconnect() {
        // Any running status timer is cancelled and dropped before choosing whether to wait for
        // status again.
        super.disconnect();
        if(statusTimer != null){
            statusTimer.cancel();
            statusTimer = null;
        }

        if ((reserved & BCBeaconUpdates.BCFeatureFlags.STATUS_SUPPORTED.getValue()) != 0) {
            BCLog.Log.d(TAG, "waiting for status");
            setOverallProgress(95, "Waiting for status...");
            BCBeaconUpdates handler = ServiceRegistry.getInstance().getHandler()
                   .getCachedBeacon(this.mBeacon);
            // With no cached beacon to watch for advertising data, the command finishes at once
            // instead of polling.
            if (handler == null) {
                finish();
                return;
            }
            handler.remoteAdDataForAdDataTypeKey("BC_AD_DATA_ENCRYPTED_STATUS_KEY");
            startStatusPolling();
        } else {
            confirmLegacy();
        }
    }

    @Override
    public void onFirmwareDownloaded() {
        // the downloaded firmware must match the hash reported by the server
        if(  otaFileHash == null || !otaFileHash.equalsIgnoreCase(SecurityUtils.computeHash(this.firmwareBytes))) {
            // Only the status code is marked and the method returns, so settings are never
            // downloaded for bytes that fail the check.
            this.lastError.setStatusCode(-1);
            return;
        }

        downloadSettings();
    }

    @Override
    public void onStatusRead() {
        // For example, beacon ID b1, version 2.0 and status XYZ give
        // "beacons/b1/firmware/2.0?status=XYZ"; Locale.US keeps the formatting the same on every
        // device locale.
        String endpoint = String.format(Locale.US,  "beacons/%s/firmware/%s?status=%s", mBeacon.getBeaconID(), this.firmwareVersion, this.encodedStatus);
        ApiClient client = new ApiClient();
        client.setPath(endpoint);
        client.setOperationType(BCOperation.BCOperationType.BC_OPERATION_TYPE_GET_OTA_FIRMWARE_STATUS);
        OperationCallback callback = new OperationCallback() {
            @Override
            public void operationCompleted(BCOperation operation, Bundle result) {
                // A reply that arrives after the command has finished or failed only marks
                // lastError and is otherwise dropped.
                if(getState() == BCBeaconCommandState.BC_BEACON_COMMAND_STATE_FINISHED ||
                    getState() == BCBeaconCommandState.BC_BEACON_COMMAND_STATE_FAILED) {
                    lastError.setStatusCode(-1);
                    lastError.setMessage("command has finished.");
                    return;
                }
                try {
                    String jsonData = result.getString("ValteNorSDK_JSON_DATA");
                    // A wrong operation type or blank JSON throws here, so it goes through the
                    // same catch as a parse error.
                    if (operation.c() != BCOperation.BCOperationType.BC_OPERATION_TYPE_GET_OTA_FIRMWARE_STATUS
                            || BeaconUtils.isBlank(jsonData)) {
                        throw new Exception("wrong operation type, update abort.");
                    }

                    JsonParser parser = new JsonParser();
                    JsonElement element = parser.parse(jsonData);
                    JsonObject dataObj = element.getAsJsonObject();
                    // A missing "firmware" object or missing field makes a Gson get return null,
                    // and the following call throws into the catch; all three fields are
                    // overwritten before downloadOtaVersion runs, so the hash check and the
                    // disconnect branch use the server's values.
                    JsonObject firmwareObj = dataObj.getAsJsonObject("firmware");
                    firmwareVersion = firmwareObj.get("version").getAsString();
                    otaFileHash = firmwareObj.get("otaFileHash").getAsString();
                    reserved = firmwareObj.get("featureBitmask").getAsInt();
                    downloadOtaVersion();
                } catch (Exception ex) {
                    BCLog.Log.d(TAG, "fail to get firmware status. %s", ex.toString());
                    lastError.setStatusCode(-1);
                    lastError.setMessage("fail to get firmware status." + ex.toString());
                }
            }

            @Override
            public void operationFailed(BCOperation operation, BCError error) {
                // Unlike the success path, a late failure after finish leaves lastError untouched.
                if(getState() == BCBeaconCommandState.BC_BEACON_COMMAND_STATE_FINISHED ||
                        getState() == BCBeaconCommandState.BC_BEACON_COMMAND_STATE_FAILED) {
                    return;
                }
                BCLog.Log.e(TAG, "prepareForDownloadFirmware error %d, %s",
                        error.getStatusCode(), error.getMessage());
                lastError.setStatusCode(-1);
                lastError.setMessage("Fail to download firmware status.");
            }

            @Override
            public void operationProgressed(BCOperation operation, Bundle result) {

            }
        };

        client.execute(callback);
    }

    @Override
    public void writeFirmware() {
        // With future settings enabled, the MAC, bulk data and init vector must all be present as
        // well as the firmware; otherwise only the firmware is required.
        if (settingsValid) {
            if (this.firmwareBytes == null || this.mac == null || this.bulkData == null
                    || this.initVector == null) {
                this.failedWithErrorDescription("OTA requires future settings and OTA data.");
                return;
            }
        } else if (this.firmwareBytes == null) {
            this.failedWithErrorDescription("OTA requires OTA data.");
            return;
        }

        byte[] prepareOta = new byte[1];
        prepareOta[0] = (byte)BCBeaconOpcode.BC_BEACON_OPCODE_PREPARE_OTA.getValue();
        writeCharacteristicData(prepareOta, CH_UUID_CONTROL);
        BCLog.Log.d(TAG, "write prepare OTA");

        // The first result after the prepare write moves to the next step: straight to streaming
        // without settings, or first to the two-byte prepare-future-settings command and then
        // startFirmwareWrite.
        setBeaconCommandResultCallback(new BCBeaconCommand.ResultCallback() {
            @Override
            public void onResult(Object object) {
                if (!settingsValid) {
                    onBulkWriteDone();
                } else {
                    setOverallProgress(55, "Preparing future settings...");
                    BCLog.Log.d(TAG, "Prepare Future settings");

                    byte[] futureSetting = new byte[2];
                    futureSetting[0] = (byte)BCBeaconOpcode.BC_BEACON_OPCODE_PREPARE_FUTURE_SETTINGS_UPDATE.getValue();
                    // The second byte is sent as 0 after the opcode.
                    futureSetting[1] = 0;
                    writeCharacteristicData(futureSetting, CH_UUID_CONTROL);

                    setBeaconCommandResultCallback(new BCBeaconCommand.ResultCallback() {
                        @Override
                        public void onResult(Object object) {
                            // write settings here
                            setOverallProgress(57, "Writing settings...");
                            BCLog.Log.d(TAG, "write settings sequences");
                            startFirmwareWrite();
                        }
                    });
                }

            }
        });
    }

    @Override
    public void onBulkWriteDone() {
        BCLog.Log.d(TAG, "start to writeFirmwareStreamData");
        setOverallProgress(70, "Writing firmware...");
        setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_WRITE_FIRMWARE);

        // Sets up the firmware as a stream in 16-byte packets and sends the first one; each later
        // packet is sent only when the previous GRAVY write reports back.
        writeStreamData(this.firmwareBytes, 16);
        writeNextStreamDataPacket();
        setBeaconCommandResultCallback(new BCBeaconCommand.ResultCallback() {
            @Override
            public void onResult(Object object) {
                // Descriptor results, such as enabling indications, are not part of the stream and
                // are ignored.
                if(object instanceof BluetoothGattDescriptor) {
                    return;
                }

                BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic)object;
                if(characteristic.getUuid().compareTo(CH_UUID_GRAVY) == 0) {
                    // Once the position reaches the length, the DFU data is written; otherwise
                    // progress is whole percent, for example 4096 of 16384 bytes gives 25.
                    if (dataIndex >= dataLength) {
                        BCLog.Log.d(TAG, "stream data finished1.");
                        writeDFUData();
                    } else {
                        setFirmwareProgress(dataIndex * 100 / dataLength, null);
                        writeNextStreamDataPacket();
                    }
                }
                else if(characteristic.getUuid().compareTo(CH_UUID_INDICATOR) == 0) {
                    final byte[] rspIndicator = characteristic.getValue();
                    BCLog.Log.d(TAG, "rspIndicator :%s", HexUtils.toHexString(rspIndicator));
                    if(rspIndicator.length >= 2) {
                        // The first two bytes form a big-endian code, for example 0x01 0x02 gives
                        // 258.
                        int notifyCode = ((rspIndicator[0] & 0xFF) << 8) + (rspIndicator[1] & 0xFF);
                        if(notifyCode == BCBeaconIndicatorResponse.OTA_RETRANS_REQ.getValue()) {
                            if(rspIndicator.length >= 4) {
                                // The beacon asks for a packet index; multiplying by 16 rewinds
                                // the stream, for example index 3 restarts at byte 48, and the
                                // next GRAVY result resends from there.
                                int byteIndex = ((rspIndicator[2] & 0xFF) << 8) + (rspIndicator[3] & 0xFF);
                                BCLog.Log.d(TAG, "byteIndex %d, dataIndex %d, dataWorkout %d",
                                        byteIndex, dataIndex, byteIndex * 16);
                                dataIndex = byteIndex * 16;

                            }
                        }
                        else if(notifyCode == BCBeaconIndicatorResponse.OTA_ALIGN_ERROR.getValue()) {
                            BCLog.Log.d(TAG, "OTA Alignment Error.notifyCode %d", notifyCode);
                            // An alignment error fails the whole command, and no more packets are
                            // sent.
                            failedWithErrorDescription("OTA alignment error.");
                            return;
                        }
                    }
                }
                else if(characteristic.getUuid().compareTo(CH_UUID_CONTROL) == 0) {
                    // A result on the control characteristic at this stage is taken as the end of
                    // the DFU write, which leads into disconnect and its status wait.
                    BCLog.Log.d(TAG, "write dfu data done.");
                    disconnect();
                }
            }
        });
    }

    public void downloadOtaVersion() {
       // Passes the inherited operationCallback, so the download result returns through the base
       // class flow.
       mBeacon.downloadOTAVersion(this.firmwareVersion, this.encodedStatus, operationCallback);
    }

    @Override
    public boolean requiresIndicator() {
        // Returns true because the write loop depends on the INDICATOR characteristic for
        // retransmit and alignment notices.
        return true;
    }
}
