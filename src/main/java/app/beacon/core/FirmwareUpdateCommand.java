/*
 * Drives a beacon firmware update over BLE as a chain of result callbacks, each stage registering
 * the handler for the next. After connect and login, a status opcode is written to the control
 * characteristic and the indicator's reply is kept as Base64 in encodedStatus. operationCallback
 * stores downloaded firmware bytes, or splits downloaded settings into IV, bulk blocks and MAC.
 * keepAliveCallback keeps rewriting the status opcode until lastError leaves its Integer.MAX_VALUE
 * start value, then calls writeFirmware. startFirmwareWrite streams IV, bulk data and MAC;
 * confirmation runs through confirmLegacy or status polling and ends when a beacon refresh calls
 * finish.
 */
package app.beacon.core;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Bundle;
import android.util.Base64;

import com.valtenor.sdk.BCBeacon;
import com.valtenor.sdk.BCBeaconCallback;
import com.valtenor.sdk.BCBeaconCommand;
import com.valtenor.sdk.BCBeaconInsights;
import com.valtenor.sdk.BCBeaconInternal;
import com.valtenor.sdk.BCBeaconLoudness;
import com.valtenor.sdk.BCBeaconMode;
import com.valtenor.sdk.BCBeaconRegion;
import com.valtenor.sdk.BCBeaconUpdates;
import com.valtenor.sdk.BCBeaconVersion;
import com.valtenor.sdk.BCError;
import com.valtenor.sdk.BCLog;
import com.valtenor.sdk.BCOperation;
import com.valtenor.sdk.BCTargetSpeed;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public abstract class FirmwareUpdateCommand extends BCBeaconCommand {
    /**
     * Both requests are cancelled in failedWithErrorDescription, and again when keepAliveCallback
     * sees a wrong state.
     */
    public HexFirmwareRequestOperation firmwareStore = new HexFirmwareRequestOperation();
    public ApiClient settingsStore = new ApiClient();
    /**
     * Shared API outcome: Integer.MAX_VALUE means no API answer yet, 0 means the settings answer
     * was handled, and any other code is an error; keepAliveCallback reads it to decide whether to
     * keep polling, proceed or fail.
     */
    public BCError lastError = new BCError(Integer.MAX_VALUE, "init");
    /**
     * Set false when settings are missing, too short or unparsable; set true after a successful
     * split.
     */
    public boolean settingsValid = true;
    /**
     * Version sent with the settings request and placed in the confirm path; it stays latest until
     * setFirmwareVersion changes it.
     */
    public String firmwareVersion = "latest";
    /**
     * Header length and raw bytes of the downloaded hex or OTA firmware, filled in by
     * operationCallback before onFirmwareDownloaded runs.
     */
    public int headerLength;
    public byte[] firmwareBytes;
    /**
     * Base64 copy, without line wraps, of the indicator value read after the status opcode;
     * downloadSettings sends it with the settings request.
     */
    public String encodedStatus;
    public int reserved;
    /**
     * Pieces of the decoded settings: 16-byte IV, bulk data framed into 18-byte blocks, and the
     * trailing 16-byte MAC, written in that order by startFirmwareWrite.
     */
    public byte[] initVector;
    public byte[] bulkData;
    public byte[] mac;
    /**
     * Timer that runs pollStatus; statusPollCount counts its runs for the timeout check.
     */
    public Timer statusTimer;
    public int statusPollCount;

    /**
     * The callback fields below are built once per command, so the flags inside them persist for
     * the command's whole life.
     */
    public FirmwareUpdateCommand(BCBeaconInternal beacon, String password) {
        super(beacon, password);
        this.retryCount = 0;
    }

    // Settings layout: 16-byte IV, bulk data, 16-byte MAC.
    public void parseFutureSettings(String settings) {
        // A null or empty string marks the settings invalid and sets status -1 with a message;
        // keepAliveCallback then fails with that code when the next indicator result arrives.
        if (settings != null && !settings.isEmpty()) {
            byte[] data = Base64.decode(settings, Base64.NO_WRAP);
            BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "parseFutureSettings, len: %d", new Object[]{data.length});
            BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "parseFutureSettings, base64: %s", new Object[]{settings});
            BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "parseFutureSettings, data: %s", new Object[]{HexUtils.bytesToHex(data)});
            // At least 33 bytes are needed so the bulk part holds one byte or more. Example: 64
            // bytes give the IV from bytes 0-15, bulk from 16-47 (32 bytes, two blocks) and the
            // MAC from 48-63.
            if (data.length > 32) {
                this.initVector = new byte[16];
                System.arraycopy(data, 0, this.initVector, 0, 16);
                this.buildBulkData(data, 16, data.length - 32);
                this.mac = new byte[16];
                System.arraycopy(data, data.length - 16, this.mac, 0, 16);
                BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "iv: %s", new Object[]{HexUtils.bytesToHex(this.initVector)});
                BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "bulkData: %s", new Object[]{HexUtils.bytesToHex(this.bulkData)});
                BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "mac: %s", new Object[]{HexUtils.bytesToHex(this.mac)});
                // Status 0 is what keepAliveCallback waits for before calling writeFirmware.
                this.lastError.setStatusCode(0);
                this.settingsValid = true;
            } else {
                // Data that is too short is reported as -1, with its length in the message.
                this.lastError.setStatusCode(-1);
                this.lastError.setMessage("Settings Data is wrong length " + data.length);
                this.settingsValid = false;
            }
        } else {
            this.settingsValid = false;
            this.lastError.setStatusCode(-1);
            this.lastError.setMessage("futue settings is null.");
        }

    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * Reports 55% and requests the settings for firmwareVersion, passing encodedStatus, so
     * readStatusCallback2 must have stored the status first; the answer arrives in
     * operationCallback.
     */
    public void downloadSettings() {
        this.setOverallProgress(55, "Downloading settings...");
        this.mBeacon.downloadFutureSettings(this.firmwareVersion, this.encodedStatus, this.operationCallback);
    }

    /**
     * Stops both requests and any poll timer before the base failure handling runs.
     */
    @Override
    public void failedWithErrorDescription(String error) {
        this.firmwareStore.cancel();
        this.settingsStore.cancel();
        if (this.statusTimer != null) {
            this.statusTimer.cancel();
            this.statusTimer = null;
        }

        super.failedWithErrorDescription(error);
    }

    /**
     * Runs pollStatus once a second on the timer's own thread, starting one second from now; the
     * timer is cancelled when a status is found, on timeout or on failure.
     */
    public void startStatusPolling() {
        this.statusTimer = new Timer("repeatCheckingStatus");
        this.statusPollCount = 0;
        this.statusTimer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                FirmwareUpdateCommand.this.pollStatus();
            }
        }, 1000L, 1000L);
    }

    /**
     * Subclass hooks: requiresIndicator makes statusWriteCallback fail early when no indicator
     * characteristic exists; onStatusRead runs after the first status exchange,
     * onFirmwareDownloaded after firmware bytes are stored, and writeFirmware once the API answer
     * is in.
     */
    public abstract boolean requiresIndicator();

    public abstract void onFirmwareDownloaded();

    public abstract void onStatusRead();

    public abstract void writeFirmware();

    /**
     * Writes IV, bulk data and MAC in order; each step is sent only after the previous write's
     * result comes back, and the first step waits for the result of enabling the indicator.
     */
    public void startFirmwareWrite() {
        this.enableIndicator(true);
        this.setBeaconCommandResultCallback(new BCBeaconCommand.ResultCallback() {
            @Override
            public void onResult(Object o) {
                // The result of enabling the indicator has arrived, so the IV is sent.
                FirmwareUpdateCommand.this.writeInitVector(FirmwareUpdateCommand.this.initVector);
                FirmwareUpdateCommand.this.setBeaconCommandResultCallback(new BCBeaconCommand.ResultCallback() {
                    @Override
                    public void onResult(Object o) {
                        BluetoothGattCharacteristic char1 = (BluetoothGattCharacteristic) o;
                        // The IV write is acknowledged, so bulk data goes out in 18-byte slices,
                        // the same block size buildBulkData uses; later slices are sent from the
                        // handler below.
                        FirmwareUpdateCommand.this.writeBulkData(FirmwareUpdateCommand.this.bulkData, 18);
                        FirmwareUpdateCommand.this.setBeaconCommandResultCallback(new BCBeaconCommand.ResultCallback() {
                            @Override
                            public void onResult(Object o) {
                                // A descriptor result means the notification state changed, which
                                // starts the first data packet.
                                if (o instanceof BluetoothGattDescriptor) {
                                    BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "writeBulkData, notification state is changed");
                                    FirmwareUpdateCommand.this.writeNextDataPacket();

                                } else {
                                    BluetoothGattCharacteristic writeChar = (BluetoothGattCharacteristic) o;
                                    if (writeChar.getUuid().compareTo(CH_UUID_CONTROL) == 0) {
                                        // Each control-write result sends another slice while
                                        // dataIndex is below dataLength.
                                        if (FirmwareUpdateCommand.this.dataIndex < FirmwareUpdateCommand.this.dataLength) {
                                            // continue writing the next data slice.
                                            BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "write bulk next ...");
                                            FirmwareUpdateCommand.this.writeNextDataPacket();
                                        } else {
                                            // all the data is written, write the MAC info.
                                            BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "write bulk data writeFirmwareStreamDataall done ...");
                                            // After the last slice the MAC is written, and a new
                                            // handler watches its results.
                                            FirmwareUpdateCommand.this.writeMACData(FirmwareUpdateCommand.this.mac);
                                            FirmwareUpdateCommand.this.setBeaconCommandResultCallback(new BCBeaconCommand.ResultCallback() {
                                                @Override
                                                public void onResult(Object o) {
                                                    BluetoothGattCharacteristic writeChar = (BluetoothGattCharacteristic) o;
                                                    BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "writing mac back, uuid %s", writeChar.getUuid());
                                                    // An indicator result only logs the beacon's reply;
                                                    // the control-write result ends the transfer through
                                                    // onBulkWriteDone.
                                                    if (writeChar.getUuid().compareTo(CH_UUID_INDICATOR) == 0) {
                                                        BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "writing mac response indicator: [%s]", HexUtils.bytesToHex(writeChar.getValue()));
                                                    } else if (writeChar.getUuid().compareTo(CH_UUID_CONTROL) == 0) {
                                                        FirmwareUpdateCommand.this.onBulkWriteDone();
                                                        BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "writing mac response control: [%s]", HexUtils.bytesToHex(writeChar.getValue()));
                                                    }
                                                }
                                            });
                                        }
                                    } else {
                                        // Results from other characteristics are only logged, so
                                        // the transfer waits for the next result.
                                        BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "char found: %s", o.getClass().getSimpleName());
                                    }
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Called when the MAC write is acknowledged on the control characteristic.
     */
    public abstract void onBulkWriteDone();

    /**
     * Sets the connecting state and 1% progress; the connection's result is handled by
     * loginCallback.
     */
    @Override
    public void prepareForConnection() {
        this.setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_PREPARING_FOR_CONNECTION);
        this.setOverallProgress(1, "Connecting...");
        this.connect();
        BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "start connecting");
        this.setBeaconCommandResultCallback(this.loginCallback);
    }

    /**
     * Left empty: progress after connecting is driven by loginCallback.
     */
    @Override
    public void connected() {

    }

    /**
     * Timeouts depend on state. Connected, keep-alive and firmware-write stages get 450000 ms (7.5
     * minutes) since the last state change, connecting and disconnecting get 10000 ms, and other
     * states use the base rule. Example: 11 s spent connecting times out, while 11 s in keep-alive
     * does not.
     */
    @Override
    public boolean timeoutForOperationState() {
        if (this.getState() != BCBeaconCommandState.BC_BEACON_COMMAND_STATE_CONNECTED && this.getState() != BCBeaconCommandState.BC_BEACON_COMMAND_STATE_KEEP_ALIVE && this.getState() != BCBeaconCommandState.BC_BEACON_COMMAND_STATE_WRITE_FIRMWARE) {
            return this.getState() != BCBeaconCommandState.BC_BEACON_COMMAND_STATE_CONNECTING && this.getState() != BCBeaconCommandState.BC_BEACON_COMMAND_STATE_DISCONNECTING ? super.timeoutForOperationState() : System.currentTimeMillis() - this.getStateChangedAt().getTime() > 10000L;
        } else {
            return System.currentTimeMillis() - this.getStateChangedAt().getTime() > 450000L;
        }
    }

    /**
     * Marks the command connected, reports 5% and logs in; statusWriteCallback handles the login
     * result.
     */
    public BCBeaconCommand.ResultCallback loginCallback = new BCBeaconCommand.ResultCallback() {
        @Override
        public void onResult(Object result) {
            FirmwareUpdateCommand.this.setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_CONNECTED);
            FirmwareUpdateCommand.this.setOverallProgress(5, "Logging in...");
            BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "start logging in");
            FirmwareUpdateCommand.this.login(statusWriteCallback);
        }
    };

    public BCBeaconCommand.ResultCallback statusWriteCallback = new BCBeaconCommand.ResultCallback() {
        @Override
        public void onResult(Object result) {
            // readStatusCallback2 waits for an indicator result, so commands that need the
            // indicator fail here when it is absent.
            if (FirmwareUpdateCommand.this.requiresIndicator() && !FirmwareUpdateCommand.this.hasIndicator()) {
                FirmwareUpdateCommand.this.failedWithErrorDescription("Firmware update needs indicator characteristic.");
            } else {
                byte[] statusPayload;
                // The opcode depends on whether the beacon supports an unencrypted settings
                // update; the same choice is repeated for every status write below.
                if (FirmwareUpdateCommand.this.mBeacon.supportsUnencryptedBLESettingsUpdate()) {
                    statusPayload = new byte[]{(byte) BCBeaconOpcode.BC_BEACON_OPCODE_GET_UNENCRYPTED_STATUS.getValue()};
                } else {
                    statusPayload = new byte[]{(byte) BCBeaconOpcode.BC_BEACON_OPCODE_GET_ENCRYPTED_STATUS.getValue()};
                }
                // A failed write ends the command; otherwise readStatusCallback2 collects the
                // reply.
                if (!FirmwareUpdateCommand.this.writeCharacteristicData(statusPayload, CH_UUID_CONTROL)) {
                    BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "write status op fail.");
                    FirmwareUpdateCommand.this.failedWithErrorDescription("Write status OP failed.");
                } else {
                    FirmwareUpdateCommand.this.setBeaconCommandResultCallback(readStatusCallback2);
                    FirmwareUpdateCommand.this.setOverallProgress(30, "Reading status...");
                    BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "start reading status");
                }
            }
        }
    };

    public BCBeaconCommand.ResultCallback readStatusCallback2 = new BCBeaconCommand.ResultCallback() {

        // Both the control-write result and the indicator reply must arrive, in either order,
        // before moving on; these flags are never reset.
        boolean controlSeen = false;
        boolean indicatorSeen;

        @Override
        public void onResult(Object result) {
            BluetoothGattCharacteristic char1 = (BluetoothGattCharacteristic) result;
            if (char1.getUuid().compareTo(CH_UUID_CONTROL) == 0) {
                BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "callbackReadStatus - uuid control called back, waiting for indicator.");
                controlSeen = true;
            } else if (char1.getUuid().compareTo(CH_UUID_INDICATOR) == 0) {
                // Entering keep-alive extends the timeout to 450 s, and it is the state
                // keepAliveCallback checks on each result.
                FirmwareUpdateCommand.this.setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_KEEP_ALIVE);
                // Encodes a copy of the indicator value as Base64 without line breaks.
                FirmwareUpdateCommand.this.encodedStatus = Base64.encodeToString((byte[]) char1.getValue().clone(), Base64.NO_WRAP);
                this.indicatorSeen = true;
            }

            if (controlSeen && indicatorSeen) {
                BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "read status data.");
                FirmwareUpdateCommand.this.setOverallProgress(40, "Downloading firmware...");
                BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "callbackReadStatus - write status op to drive data out.");

                // The subclass hook runs before the keep-alive loop starts.
                FirmwareUpdateCommand.this.onStatusRead();

                // send another status request to drive the data out
                FirmwareUpdateCommand.this.setBeaconCommandResultCallback(keepAliveCallback);
                byte[] statusPayload2;
                if (FirmwareUpdateCommand.this.mBeacon.supportsUnencryptedBLESettingsUpdate()) {
                    statusPayload2 = new byte[]{(byte) BCBeaconOpcode.BC_BEACON_OPCODE_GET_UNENCRYPTED_STATUS.getValue()};
                } else {
                    statusPayload2 = new byte[]{(byte) BCBeaconOpcode.BC_BEACON_OPCODE_GET_ENCRYPTED_STATUS.getValue()};
                }

                // keepAliveCallback is registered before this write, so the write's result reaches
                // it.
                if (!FirmwareUpdateCommand.this.writeCharacteristicData(statusPayload2, CH_UUID_CONTROL)) {
                    BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "keep alive write status op fail.");
                    FirmwareUpdateCommand.this.failedWithErrorDescription("Write status OP failed.");
                }
            }

        }
    };

    /**
     * Loops status writes until the API result is known. Each round waits for both a control
     * result and an indicator result, checks lastError when the indicator arrives, then either
     * writes the firmware or sends another status opcode.
     */
    public BCBeaconCommand.ResultCallback keepAliveCallback = new BCBeaconCommand.ResultCallback() {
        boolean apiSucceeded = false;
        boolean controlWritten = false;
        boolean indicatorWritten = false;

        @Override
        public void onResult(Object result) {
            BluetoothGattCharacteristic char1 = (BluetoothGattCharacteristic) result;
            // Any result that arrives after the state has left keep-alive fails the command at 0%
            // progress.
            if (FirmwareUpdateCommand.this.getState() != BCBeaconCommandState.BC_BEACON_COMMAND_STATE_KEEP_ALIVE) {
                FirmwareUpdateCommand.this.firmwareStore.cancel();
                FirmwareUpdateCommand.this.settingsStore.cancel();
                FirmwareUpdateCommand.this.failedWithErrorDescription("Incorrect state.");
                FirmwareUpdateCommand.this.setOverallProgress(0, "Fail: incorrect state.");
                BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "command state is %s", FirmwareUpdateCommand.this.getState());
            } else {
                // Wait until both the control write and the indicator have been seen.
                if (char1.getUuid().compareTo(CH_UUID_INDICATOR) == 0) {
                    indicatorWritten = true;

                    // Example: lastError 0 sets apiSucceeded, which then stays true;
                    // Integer.MAX_VALUE means no answer yet, so the loop continues; -1 or any
                    // other code fails at once.
                    if (FirmwareUpdateCommand.this.lastError.getStatusCode() == 0) {
                        BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "api returned with no error, go on writing fw and settings sequence.");
                        apiSucceeded = true;
                    } else if (FirmwareUpdateCommand.this.lastError.getStatusCode() != Integer.MAX_VALUE) {
                        BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "error: api returned with error code :%d %s",
                                FirmwareUpdateCommand.this.lastError.getStatusCode(), FirmwareUpdateCommand.this.lastError.getMessage());
                        FirmwareUpdateCommand.this.setOverallProgress(0, "FAIL: API returned with error code.");
                        FirmwareUpdateCommand.this.failedWithErrorDescription("API returned with error code: " + FirmwareUpdateCommand.this.lastError.getStatusCode() + " " + FirmwareUpdateCommand.this.lastError.getMessage() + ".");
                        return;
                    }
                } else if (char1.getUuid().compareTo(CH_UUID_CONTROL) == 0) {
                    BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "data write on control.");
                    controlWritten = true;
                }

                // Both flags set means this round is complete.
                if (controlWritten && indicatorWritten) {
                    // apiSucceeded is set only by an indicator result, so the firmware is written
                    // at the end of the round in which status 0 was seen.
                    if (apiSucceeded) {
                        BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "writing firmwares.");
                        FirmwareUpdateCommand.this.setOverallProgress(70, "Firmware downloaded.");
                        FirmwareUpdateCommand.this.writeFirmware();
                    } else {
                        // API answer not yet acted on, keep the beacon talking
                        byte[] statusPayload2;
                        if (FirmwareUpdateCommand.this.mBeacon.supportsUnencryptedBLESettingsUpdate()) {
                            statusPayload2 = new byte[]{(byte) BCBeaconOpcode.BC_BEACON_OPCODE_GET_UNENCRYPTED_STATUS.getValue()};
                        } else {
                            statusPayload2 = new byte[]{(byte) BCBeaconOpcode.BC_BEACON_OPCODE_GET_ENCRYPTED_STATUS.getValue()};
                        }

                        if (!FirmwareUpdateCommand.this.writeCharacteristicData(statusPayload2, CH_UUID_CONTROL)) {
                            BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "KAL write status op fail.");
                            FirmwareUpdateCommand.this.failedWithErrorDescription("Write status op fail.");
                            return;
                        }

                        // Clearing the flags starts a new round that again needs both results.
                        indicatorWritten = false;
                        controlWritten = false;
                        BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "callbackKeepAlive - write status op to drive data out 2. %s", char1.getUuid());
                    }
                }

            }
        }
    };

    // Each 18-byte block: opcode, block index, up to 16 bytes of payload.
    public final void buildBulkData(byte[] src, int offset, int length) {
        // The block count is length divided by 16, rounded up. Example: 20 bytes give 2 blocks and
        // a 36-byte buffer; block 0 carries bytes 0-15, and block 1 carries bytes 16-19 plus 12
        // zero bytes of padding.
        int blockNumber = length / 16;
        if (length % 16 != 0) {
            ++blockNumber;
        }

        BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "getBulkData blocks:%d", new Object[]{blockNumber});
        // Replaces bulkData; a new Java array starts zeroed, which supplies the padding.
        this.bulkData = new byte[18 * blockNumber];

        for (int i = 0; i < blockNumber; ++i) {
            int index = 16 * i;
            int dataLen = Math.min(16, length - index);
            this.bulkData[i * 18] = (byte) BCBeaconOpcode.BC_BEACON_OPCODE_SECURE_SETTINGS_BULK_DATA.getValue();
            // The block index is stored in one byte, so it wraps to 0 after block 255.
            this.bulkData[i * 18 + 1] = (byte) i;
            // offset skips the IV, so src positions offset through offset+length-1 are copied.
            System.arraycopy(src, index + offset, this.bulkData, i * 18 + 2, dataLen);
        }

    }

    /**
     * Legacy confirmation fetches the latest beacon; onDidGetLatestBeacon sends the confirm PUT,
     * its success refreshes the beacon, and onDidRefreshBeacon finishes the command.
     */
    public void confirmLegacy() {
        BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "Confirm firmware update legacy.");
        this.setOverallProgress(98, "Confirming...");
        this.mBeacon.getLatestBeacon(this.beaconCallback);
    }


    /**
     * Handles every API operation this command starts, telling them apart by operation.c().
     */
    public OperationCallback operationCallback = new OperationCallback() {

        @Override
        public void operationCompleted(BCOperation operation, Bundle data) {
            // Non-confirm results that arrive after the command has finished or failed are
            // dropped, recording only -1 in lastError.
            if (operation.c() != BCOperation.BCOperationType.BC_OPERATION_TYPE_FIRMWARE_CONFIRM && (FirmwareUpdateCommand.this.getState() == BCBeaconCommandState.BC_BEACON_COMMAND_STATE_FINISHED || FirmwareUpdateCommand.this.getState() == BCBeaconCommandState.BC_BEACON_COMMAND_STATE_FAILED)) {
                BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "onDidGetFirmware called back when command has finished.");
                FirmwareUpdateCommand.this.lastError.setStatusCode(-1);
                FirmwareUpdateCommand.this.lastError.setMessage("command has finished.");
            } else {
                // Hex and OTA firmware results share the else branch; confirm and settings results
                // are handled here, and other types are ignored.
                if (operation.c() != BCOperation.BCOperationType.BC_OPERATION_TYPE_GET_HEX_VERSION_FIRMWARE && operation.c() != BCOperation.BCOperationType.BC_OPERATION_TYPE_GET_OTA_VERSION_FIRMWARE) {
                    if (operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_FIRMWARE_CONFIRM) {
                        Object json = data.get("ValteNorSDK_JSON_DATA");
                        BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "firmware confirm: %s", new Object[]{json});
                        FirmwareUpdateCommand.this.mBeacon.refreshBeacon(FirmwareUpdateCommand.this.beaconCallback);
                    } else if (operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_GET_FUTURE_SETTINGS) {
                        try {
                            // The settings string is read from the JSON object's settings field; a
                            // missing field or malformed JSON throws and lands in the catch.
                            String json = data.getString("ValteNorSDK_JSON_DATA");

                            JsonParser jsonParser = new JsonParser();
                            JsonObject obj = jsonParser.parse(json).getAsJsonObject();
                            String settings = obj.get("settings").getAsString();
                            FirmwareUpdateCommand.this.parseFutureSettings(settings);
                        } catch (Exception e) {
                            BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "fail to get future settings. %s", e);
                            FirmwareUpdateCommand.this.settingsValid = false;
                            // Status 0 here lets keepAliveCallback proceed as it would after a
                            // successful parse, while settingsValid stays false.
                            FirmwareUpdateCommand.this.lastError.setStatusCode(0);
                        }
                    }

                } else {
                    // hex or OTA firmware data
                    int headerLen = data.getInt("ValteNorSDK_EXTRA_FIRMWARE_HEADER_LEN");
                    byte[] firmWareData = data.getByteArray("ValteNorSDK_EXTRA_FIRMWARE_HEX_BYTES_ARRAY");
                    // Stored before onFirmwareDownloaded runs, so the subclass can read them.
                    FirmwareUpdateCommand.this.headerLength = headerLen;
                    FirmwareUpdateCommand.this.firmwareBytes = firmWareData;
                    BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "%d bytes have been downloaded. header length %d", new Object[]{firmWareData.length, headerLen});
                    FirmwareUpdateCommand.this.setOverallProgress(50, "Firmware downloading done.");
                    FirmwareUpdateCommand.this.onFirmwareDownloaded();
                }
            }
        }

        @Override
        public void operationFailed(BCOperation operation, BCError error) {
            // Failure codes go into lastError first, and every branch then fails the command with
            // a message naming the request that failed.
            FirmwareUpdateCommand.this.lastError.setStatusCode(error.getStatusCode());
            FirmwareUpdateCommand.this.lastError.setMessage(error.getMessage());
            if (operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_FIRMWARE_CONFIRM) {
                BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "firmware confirm api fails: %s %d", new Object[]{error.getMessage(), error.getStatusCode()});
                FirmwareUpdateCommand.this.failedWithErrorDescription("Firmware confirm API failed: " + error.getMessage() + ".");
            } else if (operation.c() != BCOperation.BCOperationType.BC_OPERATION_TYPE_GET_HEX_VERSION_FIRMWARE && operation.c() != BCOperation.BCOperationType.BC_OPERATION_TYPE_GET_OTA_VERSION_FIRMWARE) {
                if (operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_GET_FUTURE_SETTINGS) {
                    BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "get future settings error: %s %d", new Object[]{error.getMessage(), error.getStatusCode()});
                    FirmwareUpdateCommand.this.failedWithErrorDescription("Future settings download failed: " + error.getMessage() + ".");
                } else {
                    FirmwareUpdateCommand.this.failedWithErrorDescription(error.getMessage() + ".");
                }
            } else {
                BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "hex fw api error: %s %d", new Object[]{error.getMessage(), error.getStatusCode()});
                FirmwareUpdateCommand.this.failedWithErrorDescription("Firmware download failed: " + error.getMessage() + ".");
            }
        }

        @Override
        public void operationProgressed(BCOperation operation, Bundle data) {
        }
    };


    /**
     * Only the refresh, latest-beacon, confirm and error events act; the other handlers are empty.
     */
    public BCBeaconCallback beaconCallback = new BCBeaconCallback() {
        public void onDidUpdateBeacon() {
        }

        // Final step of both confirmation paths.
        public void onDidRefreshBeacon() {
            FirmwareUpdateCommand.this.finish();
            BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "refresh beacon done");
        }

        public void onDidLoadBeaconInsights(BCBeaconInsights insights) {
        }

        public void onDidGetBeaconVersion(BCBeaconVersion version) {
        }

        public void onDidGetBeaconRegions(BCBeaconRegion[] regions) {
        }

        public void onDidGetBeaconModes(BCBeaconMode[] modes) {
        }

        public void onDidGetBeaconLoudnesses(BCBeaconLoudness[] loudnesses) {
        }

        public void onDidGetTargetSpeeds(BCTargetSpeed[] targetSpeeds) {
        }

        public void onDidUpdateMeasurementData(BCBeacon beacon) {
        }

        public void onDidGetLatestBeacon(BCBeacon beacon) {
            // Example: beacon ID abc and version latest give beacons/abc/firmware/latest/confirm;
            // the empty JSON body is sent by PUT, and the result returns through operationCallback
            // as a confirm operation.
            String path = "beacons/" + beacon.getBeaconID() + "/firmware/" + FirmwareUpdateCommand.this.firmwareVersion + "/confirm";
            PutOperation putOperation = new PutOperation();
            putOperation.setOperationType(BCOperation.BCOperationType.BC_OPERATION_TYPE_FIRMWARE_CONFIRM);
            putOperation.setPath(path);
            putOperation.setRequestBody(new JSONObject());
            putOperation.execute(FirmwareUpdateCommand.this.operationCallback);
        }

        public void onDidGetLatestBeaconVersion(BCBeaconVersion version) {
        }

        // Status-based confirmation succeeded, so the beacon is refreshed and onDidRefreshBeacon
        // can finish the command.
        public void onDidConfirmBeaconVersion() {
            FirmwareUpdateCommand.this.mBeacon.refreshBeacon(FirmwareUpdateCommand.this.beaconCallback);
            BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "update comfirmed");
        }

        public void onDidFailWithError(BCError error) {
            FirmwareUpdateCommand.this.failedWithErrorDescription("BeaconAPI callback failed: " + error.getMessage() + ".");
        }
    };

    /**
     * Each run reads the status from the latest cached advertisement; a found value stops the
     * timer and confirms with its bytes.
     */
    public void pollStatus() {
        List<String> keys = new ArrayList();
        keys.add("BC_AD_DATA_TYPE_ENCRYPED_STATUS_KEY");
        BCBeaconUpdates beaconUpdates = ServiceRegistry.getInstance().getHandler().getCachedBeacon(this.mBeacon);
        // A missing cached beacon cancels the timer and fails the command.
        if (beaconUpdates == null && this.statusTimer != null) {
            this.statusTimer.cancel();
            this.statusTimer = null;
            this.failedWithErrorDescription("Cached beacon is null.");
        } else {
            // Timeout trace: the first run comes 1 s after start with count 0, and the 91st run
            // leaves the count at 91, so the 92nd run, about 92 s in, fails, and the failure
            // handler cancels the timer.
            if (this.statusPollCount > 90) {
                this.failedWithErrorDescription("Timed out waiting for status.");
            } else {
                ++this.statusPollCount;
                String encryptedStateData = beaconUpdates.getStringFromLatestAdDataForKey("BC_AD_DATA_ENCRYPTED_STATUS_KEY", keys);
                BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "check status: %s", encryptedStateData);
                // A null value means no status has been advertised yet, so the next tick tries
                // again.
                if (encryptedStateData != null) {
                    BCLog.Log.d("BCBeaconFirmwareUpdateCommand", "check status: %s %s",
                            encryptedStateData, Base64.encodeToString(HexUtils.hexToBytes(encryptedStateData), Base64.NO_WRAP));
                    // Cancelled before confirming, so no later tick confirms a second time.
                    this.statusTimer.cancel();
                    byte[] status = this.getDataFromHexString(encryptedStateData);
                    this.confirmWithStatus(status);
                }

            }
        }
    }

    /**
     * Reports 98% and passes the status bytes to the beacon's confirm call;
     * onDidConfirmBeaconVersion or onDidFailWithError reports the outcome.
     */
    public void confirmWithStatus(byte[] beaconUpdateData) {
        this.setOverallProgress(98, "Confirming...");
        this.mBeacon.confirmBeaconUpdateWithStatusData(beaconUpdateData, this.beaconCallback);
    }
}
