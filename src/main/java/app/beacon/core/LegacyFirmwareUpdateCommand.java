/*
 * Firmware update for older beacons: prepareForConnection fetches the firmware status for the
 * beacon's model and version, stores the version, expected file hash and feature bitmask, then
 * downloads the OTA image. Once downloaded, the image's hash must equal the expected one; it then
 * connects, logs in and sends power-on, erase block 0, erase block 1 and erase pointer opcodes in
 * turn, each started from the previous result callback, before writeFirmware finishes through
 * onBulkWriteDone. A failed status fetch or a hash mismatch fails the command.
 */
package app.beacon.core;

import android.os.Bundle;

import com.valtenor.sdk.BCBeaconInternal;
import com.valtenor.sdk.BCError;
import com.valtenor.sdk.BCLog;
import com.valtenor.sdk.BCOperation;
import com.valtenor.sdk.SecurityUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Locale;

public class LegacyFirmwareUpdateCommand extends UnencryptedFirmwareUpdateCommand {
    /**
     * Set only from the status response; while it is null, onFirmwareDownloaded fails the command.
     */
    public String otaFileHash2 = null;

    public LegacyFirmwareUpdateCommand(BCBeaconInternal beacon, String preparedCommand) {
        super(beacon, preparedCommand);
    }

    @Override
    public void onFirmwareDownloaded() {
        // The hashes are compared ignoring letter case.
        if (otaFileHash2 != null && otaFileHash2.equalsIgnoreCase(SecurityUtils.computeHash(firmwareBytes))) {
            connect();
            // This callback runs once the connection result arrives and starts the login step.
            setBeaconCommandResultCallback(new ResultCallback() {

                @Override
                public void onResult(Object result) {
                    setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_CONNECTED);
                    setOverallProgress(5, "Logging in...");
                    BCLog.Log.d("BCBeaconFirmwareLegacyUpdateCommand", "start logging in");
                    login(new ResultCallback() {
                        @Override
                        public void onResult(Object result) {
                            BCLog.Log.d("BCBeaconFirmwareLegacyUpdateCommand", "logged in..");

                            powerOnAndErase();
                        }
                    });
                }

            });
        } else {
            failedWithErrorDescription("OTA file hash no match.");
        }
    }

    @Override
    public void onStatusRead() {
        final ApiClient fetchFirmwareOp = new ApiClient();
        // Model "X1" and version "2.0" give "beaconModels/X1/firmware/2.0"; Locale.US keeps
        // formatting the same whatever the device locale.
        fetchFirmwareOp.setPath(String.format(Locale.US, "beaconModels/%s/firmware/%s", mBeacon.getModelNumber(), firmwareVersion));
        fetchFirmwareOp.setOperationType(BCOperation.BCOperationType.BC_OPERATION_TYPE_GET_OTA_FIRMWARE_STATUS);

        fetchFirmwareOp.execute(new OperationCallback() {
            @Override
            public void operationProgressed(BCOperation operation, Bundle bundle) {

            }

            @Override
            public void operationFailed(BCOperation operation, BCError error) {
                // A command that has already finished or failed ignores late results.
                if (getState() != BCBeaconCommandState.BC_BEACON_COMMAND_STATE_FINISHED && getState() != BCBeaconCommandState.BC_BEACON_COMMAND_STATE_FAILED) {
                    failedWithErrorDescription("prepareForDownloadFirmware error " + error.getStatusCode() + ", " + error.getMessage() + ".");
                }
            }

            @Override
            public void operationCompleted(BCOperation opt, Bundle data) {
                if (getState() != BCBeaconCommandState.BC_BEACON_COMMAND_STATE_FINISHED && getState() != BCBeaconCommandState.BC_BEACON_COMMAND_STATE_FAILED) {
                    try {
                        String jsObjectStr = data.getString("ValteNorSDK_JSON_DATA");
                        // Only the status operation type with non-blank JSON is accepted; anything
                        // else throws into the catch below, which fails the command.
                        if (opt.getOperationType() == BCOperation.BCOperationType.BC_OPERATION_TYPE_GET_OTA_FIRMWARE_STATUS && !BeaconUtils.isBlank(jsObjectStr)) {
                            JsonObject result = new JsonParser().parse(jsObjectStr).getAsJsonObject();
                            JsonObject firmwareObj = result.getAsJsonObject("firmware");
                            BCLog.Log.d("BCBeaconFirmwareLegacyUpdateCommand", "ota fw status: " + jsObjectStr);

                            // A missing field makes get return null and the getAs call throw,
                            // which the catch below turns into a failure.
                            firmwareVersion = firmwareObj.get("version").getAsString();
                            otaFileHash2 = firmwareObj.get("otaFileHash").getAsString();
                            // The feature bitmask is stored in the inherited reserved field.
                            reserved = firmwareObj.get("featureBitmask").getAsInt();

                            // download ota firmware.
                            downloadOtaVersion();
                        } else {
                            throw new Exception("wrong operation type, update abort.");
                        }
                    } catch (Exception me) {
                        BCLog.Log.d("BCBeaconFirmwareLegacyUpdateCommand", "fail to get firmware status.%s", me);
                        lastError.setStatusCode(-1);
                        lastError.setMessage("fail to get firmware status." + me.toString());
                        failedWithErrorDescription("fail to get firmware status." + me.toString());
                    }
                } else {
                    BCLog.Log.d("BCBeaconFirmwareLegacyUpdateCommand", "Command has finished.");
                    return;
                }
            }

        });


    }

    @Override
    public void writeFirmware() {
        // No data is written here; completion is reported straight away.
        onBulkWriteDone();
    }


    @Override
    public void downloadOtaVersion() {

        // The result arrives through the inherited operationCallback.
        mBeacon.downloadOTAVersion(firmwareVersion, null, operationCallback);

    }


    /**
     * Each opcode is written, then its result callback is registered, and that callback writes the
     * next opcode, so the four steps run strictly in order.
     */
    public void powerOnAndErase() {
        writeOpcode(BCBeaconOpcode.BC_BEACON_OPCODE_POWER_ON, null);
        setBeaconCommandResultCallback(new ResultCallback() {
            @Override
            public void onResult(Object o) {
                BCLog.Log.d("BCBeaconFirmwareLegacyUpdateCommand", "opcode power on done.");
                writeOpcode(BCBeaconOpcode.BC_BEACON_OPCODE_ERASE_BLOCK_0, null);
                setBeaconCommandResultCallback(new ResultCallback() {
                    @Override
                    public void onResult(Object o) {
                        BCLog.Log.d("BCBeaconFirmwareLegacyUpdateCommand", "opcode erase block 0 done.");
                        writeOpcode(BCBeaconOpcode.BC_BEACON_OPCODE_ERASE_BLOCK_1, null);
                        setBeaconCommandResultCallback(new ResultCallback() {
                            @Override
                            public void onResult(Object o) {
                                BCLog.Log.d("BCBeaconFirmwareLegacyUpdateCommand", "opcode erase block 1 done.");
                                writeOpcode(BCBeaconOpcode.BC_BEACON_OPCODE_ERASE_POINTER, null);
                                setBeaconCommandResultCallback(new ResultCallback() {
                                    @Override
                                    public void onResult(Object o) {
                                        BCLog.Log.d("BCBeaconFirmwareLegacyUpdateCommand", "opcode erase pointer done.");
                                        writeFirmware();


                                    }
                                });
                            }
                        });

                    }
                });

            }
        });

    }

    @Override
    public boolean requiresIndicator() {
        return false;
    }

    @Override
    public void prepareForConnection() {
        // No connection exists yet; the status fetch and download happen first.
        setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_PREPARING_FOR_CONNECTION);
        onStatusRead();
    }


    @Override
    public boolean timeoutForOperationState() {
        if (getState() == BCBeaconCommandState.BC_BEACON_COMMAND_STATE_PREPARING_FOR_CONNECTION) {
            return (System.currentTimeMillis() - getStateChangedAt().getTime()) > 60000;
        } else {
            return super.timeoutForOperationState();
        }

    }
}
