/*
 * Runs one command against a Bluetooth LE beacon: it connects through a BeaconGattController, logs
 * in over the indicator, water and milk characteristics, then writes opcodes and chunked data to
 * the control characteristic or, without response, to the gravy characteristic. Every GATT read
 * and write is posted to a main-thread Handler and returns at once. Results come back later
 * through success(), which passes them to whichever ResultCallback was last installed with
 * setBeaconCommandResultCallback, so each login step issues its request and then installs the
 * callback for the next step. setState stamps mStateChangedAt, timeoutForOperationState measures
 * elapsed time from that stamp, and failures go through failedWithErrorDescription to the
 * controller's onCommandFailed.
 */
package com.valtenor.sdk;

import app.beacon.core.ApiClient;
import app.beacon.core.BeaconGattController;
import app.beacon.core.GsonProvider;
import app.beacon.core.HexUtils;
import app.beacon.core.OperationCallback;
import app.beacon.core.ServiceRegistry;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class BCBeaconCommand {
    public static final String TAG = "BCBeaconCommand";

    /**
     * timeoutForOperationState uses this limit for both PREPARING_FOR_CONNECTION and CONNECTING:
     * 30 * 1000 = 30 000 ms. Only the CONNECTING case also reports an error to the command
     * callback.
     */
    public static final long BC_MAX_ALLOWED_CONNECTING_TIME_INTERVAL_IN_MILLISECONDS = 30 * 1000;
    /**
     * Limit for staying in READY. When it is exceeded, timeoutForOperationState reports error code
     * -4 to the command callback.
     */
    public static final long BC_MAX_READY_TIME_INTERVAL_IN_MILLISECONDS = 30 * 1000;
    /**
     * Applies to every state other than READY, PREPARING_FOR_CONNECTION and CONNECTING, including
     * FINISHED and FAILED. Exceeding it only makes timeoutForOperationState return true, with no
     * callback.
     */
    public static final long BC_DEFAULT_MAX_ALLOWED_COMMAND_STATE_TIME_INTERVAL_IN_MILLISECONDS = 30 * 1000;
    /**
     * 60 * 6 * 1000 = 360 000 ms, or six minutes.
     */
    public static final long BC_MAX_ALLOWED_FIRMWARE_UPDATE_CONNECTED_TIME_INTERVAL_IN_MILLISECONDS = 60 * 6 * 1000;

    /**
     * A MAC packet is one opcode byte followed by 16 bytes copied from the caller's array, so
     * writeMACData needs at least 16 input bytes.
     */
    public static final int MAC_WRITE_DATA_BLOCK_SIZE = 17;
    /**
     * Same layout as the MAC packet: one opcode byte and then 16 bytes of the vector passed to
     * writeInitVector.
     */
    public static final int INIT_VECTORE_WRItE_DATA_BLOCK_SIZE = 17;
    /**
     * 18 bytes equals the 2-byte header (opcode and index) plus one CHUNK_SIZE payload of 16,
     * which is exactly one block as getBulkDataBlocks lays it out.
     */
    public static final int BULK_WRITE_DATA_BLOCK_SIZE = 18;
    public static final int SETTINGS_STR_WRITE_DATA_BLOCK_SIZE = 18;
    public static final int BULK_WRITE_FW_BLOCK_SIZE = 98;

    /**
     * Whether the service has this characteristic decides between indicator login and legacy
     * login. It is also the characteristic whose indications enableIndicator switches on and off.
     */
    public static final UUID CH_UUID_INDICATOR = UUID.fromString("EB459771-C9D6-4841-8748-DF477740AC0B");
    /**
     * login reads this characteristic. The length and header of its value choose how the milk
     * value is derived in waterCallback.
     */
    public static final UUID CH_UUID_WATER = UUID.fromString("9993F233-AC1E-4139-84C2-62DB29EA081C");
    /**
     * Every login path ends by writing the derived milk bytes to this characteristic.
     */
    public static final UUID CH_UUID_MILK = UUID.fromString("233E302C-8BD5-42C7-9868-2F8D67555051");
    /**
     * Target for opcodes, bulk packets, the DFU opcode, initialization vector and MAC writes. All
     * of them use write-with-response.
     */
    public static final UUID CH_UUID_CONTROL = UUID.fromString("67A29537-CA4A-4536-ABEC-8B5C0A5B425B");

    //new gravy charactar
    public static final UUID CH_UUID_GRAVY = UUID.fromString("fc2bfb4c-bc72-4382-8dfc-91fe7d05c335");

    /**
     * The standard Client Characteristic Configuration Descriptor (0x2902). Writing it tells the
     * peripheral to start or stop sending indications.
     */
    public static final UUID DESCRIPTOR_UUID_INDICATOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Filled in by connect from the controller's lookup of mBeacon's peripheral identifier. The
     * lookup does not use mPeripheralIdentifier.
     */
    public BluetoothDevice mPeripheral;
    /**
     * Identity of the command. equals and hashCode use it first, and writeMilkForWaterData uses
     * its beacon ID in the API path.
     */
    public BCBeaconInternal mBeacon;
    public String mPeripheralIdentifier;
    public BCBeaconCommandCallback mBeaconCommandCallback;
    /**
     * Owns the GATT connection. Every read, write and indication change asks it for getGatt() and
     * getService(), and each of those methods returns false while it is null.
     */
    public BeaconGattController mBeaconCommandManagerCallback;
    public BCPeripheralCommand mCurrentCommand;
    /**
     * Read and written on both the caller's thread and the main thread. Several methods assign it
     * directly instead of through setState, and that skips the timestamp.
     */
    public BCBeaconCommandState mState;
    /**
     * Start time for timeoutForOperationState. Only setState (on a real change) and
     * setStateChangedAt update it.
     */
    public Date mStateChangedAt;
    public boolean mImmediateCommand = false;
    /**
     * Only the first 16 bytes are used as the passcode block. Shorter data is padded with zero
     * bytes.
     */
    public byte[] mPasscodeData;

    /**
     * Private copy of the data being sent in chunks. writeData, dataIndex and dataLength together
     * form the cursor that writeNextDataPacket and writeNextStreamDataPacket advance.
     */
    public byte[] writeData;
    public int writeDataBlockSize;
    public boolean waitingForNotify;
    /**
     * dataIndex is the offset of the next unsent byte, and dataLength is the total length copied
     * into writeData.
     */
    public int dataIndex, dataLength, retryCount;
    public int mfirmwareBlockSize = 96;   //default data access block size.
    /**
     * Bound to the main looper, so posted GATT calls run on the main thread whatever thread the
     * caller uses.
     */
    public Handler mUiHandler;
    public byte[] lastNotifiedData;

    /**
     * The last login response decoded from an indicator value by milkResponseCallback.
     */
    public BCBeaconIndicatorResponse mLoginResult;

    //check indicator, if no indicator then it will go legacy login.
    public Object mHasIndicatorLock = new Object();
    /**
     * Guarded by mHasIndicatorLock through setHasIndicator and hasIndicator. login sets it from
     * whether the indicator characteristic exists.
     */
    public boolean mHasIndicator = false;

    /**
     * Number of payload bytes per block in getBulkDataBlocks. Each block also carries two header
     * bytes.
     */
    public static final int CHUNK_SIZE = 16;

    /**
     * Continuation for one asynchronous step. The callbacks in this class expect a
     * BluetoothGattDescriptor after a descriptor write, or a BluetoothGattCharacteristic after a
     * read, write or indication, and they branch on which one arrives.
     */
    public interface ResultCallback {
        void onResult(Object result);
    }

    /**
     * Stores the beacon and identifier and creates the main-thread handler. No controller is
     * attached yet, so registerBeaconCommandManagerCallback must be called before any GATT method
     * can succeed.
     */
    public BCBeaconCommand(final BCBeaconInternal beacon, final String peripheralIdentifier) {
        // Created but never registered.
        new ResultCallback() {
            @Override
            public void onResult(Object result) {
                if (result instanceof BluetoothGattDescriptor) {
                    if (!writeCharacteristicData(milkData, CH_UUID_MILK)) {
                        failedWithErrorDescription("Write milk failed.");
                        return;
                    }
                    setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_LOGIN_WRITE_MILK);
                    setBeaconCommandResultCallback(loginIndicatorCallback);
                    BCLog.Log.d(TAG, "write milk");
                }
            }
        };
        mBeacon = beacon;
        mPeripheralIdentifier = peripheralIdentifier;
        // Every later GATT operation depends on this handler, so it must exist before any read,
        // write or indication call.
        mUiHandler = new Handler(Looper.getMainLooper());
    }

    public BeaconGattController getBeaconCommandManagerCallback() {
        return mBeaconCommandManagerCallback;
    }

    /**
     * Required before connect, login or any write. Without it those methods do nothing or return
     * false.
     */
    public void registerBeaconCommandManagerCallback(BeaconGattController BCBeaconCommandManagerCallback) {
        mBeaconCommandManagerCallback = BCBeaconCommandManagerCallback;
    }

    /**
     * Does nothing at all when no controller is registered: no state change and no failure report.
     * A device the controller cannot find is reported as a failure.
     */
    public void connect() {
        if (null != mBeaconCommandManagerCallback) {
            mPeripheral = mBeaconCommandManagerCallback.getDeviceByAddress(mBeacon.getPeripheralIdentifier());
            if (null == mPeripheral) {
                failedWithErrorDescription("Peripheral is null.");
            } else {
                // CONNECTING is set before the device is handed over, so the 30-second connecting
                // timeout counts from this moment.
                setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_CONNECTING);
                mBeaconCommandManagerCallback.onDeviceConnected(mPeripheral);
            }
        }
    }

    /**
     * Assigns mState without setState, so mStateChangedAt keeps the CONNECTING time. The default
     * 30-second limit then measures from when connecting began.
     */
    public void connected() {
        //update status for this case.
        mState = BCBeaconCommandState.BC_BEACON_COMMAND_STATE_CONNECTED;
    }

    /**
     * Also assigns directly, which skips the timestamp and the log. The controller is told even
     * when mPeripheral is still null.
     */
    public void disconnect() {
        mState = BCBeaconCommandState.BC_BEACON_COMMAND_STATE_DISCONNECTING;
        if (null != mBeaconCommandManagerCallback) {
            mBeaconCommandManagerCallback.onDeviceDisconnected(mPeripheral);
        }
    }

    /**
     * Returns true as soon as the descriptor write is queued, not when it completes. Completion
     * arrives later as a descriptor result, which readStatusCallback uses during login.
     */
    public boolean enableIndicator(final boolean enable) {
        if (null != mBeaconCommandManagerCallback) {
            // These early exits set FAILED directly and return false. They do not notify the
            // controller, so reporting the failure is left to the caller.
            final BluetoothGatt gatt = mBeaconCommandManagerCallback.getGatt();
            if (null == gatt) {
                mState = BCBeaconCommandState.BC_BEACON_COMMAND_STATE_FAILED;
                return false;
            }
            BluetoothGattService serviceA = mBeaconCommandManagerCallback.getService();
            if (null == serviceA) {
                mState = BCBeaconCommandState.BC_BEACON_COMMAND_STATE_FAILED;
                return false;
            }
            final BluetoothGattCharacteristic characteristic = serviceA.getCharacteristic(CH_UUID_INDICATOR);
            if (characteristic == null) {
                mState = BCBeaconCommandState.BC_BEACON_COMMAND_STATE_FAILED;
                return false;
            }
            // Both the local notification switch and the descriptor write run on the main thread,
            // in that order.
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // setCharacteristicNotification only changes local delivery on Android.
                        // The descriptor write below is what tells the peripheral.
                        gatt.setCharacteristicNotification(characteristic, enable);
                        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(DESCRIPTOR_UUID_INDICATOR);
                        byte[] value;
                        // Enabling uses the indication value, which the peripheral sends as
                        // acknowledged indications. Disabling writes the value that clears both
                        // notifications and indications.
                        if (enable) {
                            value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
                        } else {
                            value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
                        }
                        descriptor.setValue(value);
                        BCLog.Log.d(TAG, "enable indicator %s", enable);
                        gatt.writeDescriptor(descriptor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            return true;
        } else {
            return false;
        }
    }

    //------Login------
    public ResultCallback finishedCallback = new ResultCallback() {
        @Override
        public void onResult(Object result) {
            // Unlike finish(), this only marks FINISHED and does not call the controller's
            // onCommandSent. It is the initial value of mCommandResultCallback.
            mState = BCBeaconCommandState.BC_BEACON_COMMAND_STATE_FINISHED;
        }
    };

    /**
     * Holds the value most recently derived by writeMilkForLSFRWaterData. The API path uses its
     * own local variable and leaves this field unchanged.
     */
    public byte[] milkData = null;
    /**
     * Handles the result of reading the water characteristic. An exactly 4-byte value uses the
     * LSFR path with a direct response, and an exactly 8-byte value uses the passcode path.
     * Lengths 5–18 other than 8 carry a header of [security type, payload length]. Any other
     * length (0–3 or over 18) is treated as security disabled.
     */
    public ResultCallback waterCallback = new ResultCallback() {
        @Override
        public void onResult(Object result) {
            BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) result;
            // compareTo returning 0 means the two UUIDs are equal. A non-water characteristic
            // falls through to the indicator branch.
            if (characteristic.getUuid().compareTo(CH_UUID_WATER) == 0) {
                byte[] waterData = characteristic.getValue();
                BCLog.Log.d(TAG, "water: %s", GsonProvider.getGson().toJson(waterData));
                // Length 8 is tested before the header range, so an 8-byte value is never parsed
                // as a header.
                if (waterData.length == 4) {
                    //No header for water data.
                    writeMilkForLSFRWaterData(waterData, true);
                } else if (waterData.length == 8) {
                    //no heading for passcode.
                    writeMilkForPasscodeWaterData(waterData);
                } else if (waterData.length > 4 && waterData.length <= 18) {
                    // Example: {type, 4, a, b, c, d} has length 6, and 6 - 2 = 4 matches the
                    // header, so the payload is {a, b, c, d}.
                    byte secType = waterData[0];
                    byte headLength = waterData[1];
                    // A mismatch means the declared payload length cannot be trusted, so the copy
                    // below is never attempted with it.
                    if (waterData.length - 2 != headLength) {
                        setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_FAILED);
                        failedWithErrorDescription("Water length does not match length in header.");
                        return;
                    } else {
                        byte[] waterDataNoHeader = new byte[headLength];
                        System.arraycopy(waterData, 2, waterDataNoHeader, 0, headLength);
                        BCLog.Log.d(TAG, "secType: %d, waterData: %s", secType, GsonProvider.getGson().toJson(waterDataNoHeader));
                        // Security type NONE skips the milk write entirely. The login success
                        // callback runs at once and is then cleared.
                        if (secType == BCBeaconUpdates.BCBeaconSecurityType.NONE.getValue()) {
                            mLoginCommandSuccessCallback.onResult(null);
                            mLoginCommandSuccessCallback = null;
                            return;
                        } else if (secType == BCBeaconUpdates.BCBeaconSecurityType.PASSCODE.getValue()) {
                            //The water is passcode
                            writeMilkForPasscodeWaterData(waterDataNoHeader);
                            return;
                        } else if ((secType == BCBeaconUpdates.BCBeaconSecurityType.TRIPLE_KEY.getValue()
                                || secType == BCBeaconUpdates.BCBeaconSecurityType.ONE_KEY.getValue())
                                && statusData != null) {
                            // The key-based types also require statusData from readStatusCallback.
                            // If it is null, no branch matches until the final else, which reports
                            // an unrecognized security type. The state is set before the API call
                            // because the reply is accepted only while this state still holds.
                            setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_GET_MILK_FROM_API);
                            writeMilkForWaterData(waterDataNoHeader, statusData);
                            return;
                        } else if (secType == BCBeaconUpdates.BCBeaconSecurityType.LEGACY_TWO_KEY.getValue() || secType == BCBeaconUpdates.BCBeaconSecurityType.LEGACY.getValue()) {
                            writeMilkForLSFRWaterData(waterDataNoHeader);
                            return;
                        } else {
                            BCLog.Log.d(TAG, "Security type not recognized or not valid");
                            setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_FAILED);
                            failedWithErrorDescription("Security type not recognized or not valid");
                            return;
                        }
                    }
                } else {
                    //security is disabled.
                    BCLog.Log.d(TAG, "auth is probably disabled");
                    // Uses a fixed four-byte input with bHasResponse false, so the same milk write
                    // and completion rules apply as in the legacy case.
                    writeMilkForLSFRWaterData(new byte[]{0, 0, 0, 0}, false);
                    return;
                }
            } else if (characteristic.getUuid().compareTo(CH_UUID_INDICATOR) == 0) {
                //handle data from indicator.
                byte[] indicatorData = characteristic.getValue();
                // An indicator value that arrives while this callback is installed is only logged
                // and does not advance the login.
                BCLog.Log.d(TAG, "indicator data druing writing milk: %s", GsonProvider.getGson().toJson(indicatorData));
            }
        }
    };

    /**
     * The milk write acknowledgement and the indicator reply may arrive in either order. Each sets
     * its own flag, and success is reported only once both are in. The flags are cleared once the
     * login is decided, so a retried command waits for both again.
     */
    public ResultCallback milkResponseCallback = new ResultCallback() {
        //complex login response
        private boolean milkWritten = false;
        // Both flags live in this one callback instance, so they carry over between logins unless
        // a decision clears them.
        private boolean indicatorReceived = false;

        @Override
        public void onResult(Object result) {
            // A null result, or any other UUID, sets neither flag and only triggers the completion
            // check below.
            BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) result;
            if (characteristic != null && characteristic.getUuid().compareTo(CH_UUID_MILK) == 0) {
                milkWritten = true;
                BCLog.Log.d(TAG, "milk write done. waiting for indicator");
            } else if (characteristic != null && characteristic.getUuid().compareTo(CH_UUID_INDICATOR) == 0) {
                indicatorReceived = true;
                byte[] indiData = characteristic.getValue();
                BCLog.Log.d(TAG, "milk response from indicator. %s", GsonProvider.getGson().toJson(indiData));
                // Two bytes are needed to form the 16-bit result code.
                if (indiData.length < 2) {
                    milkWritten = indicatorReceived = false;
                    failedWithErrorDescription("Unrecognized milk response 2.");
                    return;
                }
                // The first byte is the high byte. Example: {0x00, 0x01} gives 1, which maps to
                // LOGIN_RESULT_SUCCESS, and {0x00, 0x02} gives 2, LOGIN_RESULT_FAILED.
                int res = indiData[0] * 256 + indiData[1];
                BCLog.Log.d(TAG, "milk response: %s, result:%s", indiData.toString(), res);
                mLoginResult = BCBeaconIndicatorResponse.getType(res);
                // SUCCESS and DISABLED both fall through to the completion check, so a disabled
                // login counts as success once the write acknowledgement is in.
                if (mLoginResult == BCBeaconIndicatorResponse.LOGIN_RESULT_SUCCESS || mLoginResult == BCBeaconIndicatorResponse.LOGIN_RESULT_DISABLED) {
                } else if (mLoginResult == BCBeaconIndicatorResponse.LOGIN_RESULT_FAILED) {
                    milkWritten = indicatorReceived = false;
                    failedWithErrorDescription("Login Failed.");
                    return;
                } else {
                    milkWritten = indicatorReceived = false;
                    failedWithErrorDescription("Unrecognized milk response.");
                    return;
                }
            }

            // Whichever of the two results arrives second triggers success.
            if (indicatorReceived && milkWritten) {
                milkWritten = indicatorReceived = false;
                BCLog.Log.d(TAG, "milk done and indicator done.");
                mLoginCommandSuccessCallback.onResult(null);
            }
        }
    };


    /**
     * Two-phase step for indicator login. First, the descriptor write from enableIndicator starts
     * a read of the indicator. Then the indicator value is saved as statusData, and the legacy
     * water read continues with the same success callback.
     */
    public ResultCallback readStatusCallback = new ResultCallback() {
        @Override
        public void onResult(Object result) {
            // The descriptor object itself is not inspected. Any descriptor result counts as
            // indication being enabled.
            if (result instanceof BluetoothGattDescriptor) {
                BluetoothGattDescriptor descriptor = (BluetoothGattDescriptor) result;
                if (readCharacteristicData(CH_UUID_INDICATOR)) {
                    setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_LOGIN_READ_STATUS);
                    BCLog.Log.d(TAG, "reading status");
                } else {
                    setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_FAILED);
                    failedWithErrorDescription("callbackLoginReadStatusIndicator failed.");
                }
            } else if (result instanceof BluetoothGattCharacteristic) {
                //Indicator characteristic.
                BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) result;
                // statusData must be set before loginLegacy, because the key-based security types
                // in waterCallback require it.
                if (characteristic.getUuid().compareTo(CH_UUID_INDICATOR) == 0) {
                    byte[] indicatorData = characteristic.getValue();
                    statusData = indicatorData;
                    BCLog.Log.d(TAG, "read status: %s", GsonProvider.getGson().toJson(statusData));
                    // This does not install a new result callback here; loginLegacy replaces
                    // readStatusCallback with waterCallback.
                    loginLegacy(mLoginCommandSuccessCallback);
                } else {
                    setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_FAILED);
                    failedWithErrorDescription("callbackLoginReadStatusIndicator failed.");
                }
            } else {
                setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_FAILED);
                failedWithErrorDescription("callbackLoginReadStatusIndicator failed.");
            }
        }
    };

    /**
     * Needs at least two bytes of indicator output. It then re-enables local indicator delivery on
     * the main thread and reports login success.
     */
    public ResultCallback loginIndicatorCallback = new ResultCallback() {
        @Override
        public void onResult(Object result) {
            BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) result;
            if (characteristic == null || characteristic.getValue() == null || characteristic.getValue().length < 2) {
                failedWithErrorDescription("Error in data from indicator output.");
                return;
            }

            byte[] resultArray = characteristic.getValue();
            int indicatorOutput = resultArray[0] + resultArray[1];
            // Only the local notification flag is set here and no descriptor is written, so this
            // relies on indication having been enabled on the peripheral earlier.
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (null != mBeaconCommandManagerCallback) {
                            BluetoothGatt gatt = mBeaconCommandManagerCallback.getGatt();
                            BluetoothGattService serviceA = mBeaconCommandManagerCallback.getService();
                            if (gatt != null && serviceA != null) {
                                // Passes whatever getCharacteristic returns. An exception from a
                                // missing characteristic is caught and printed.
                                gatt.setCharacteristicNotification(serviceA.getCharacteristic(CH_UUID_INDICATOR), true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            //done
            mLoginCommandSuccessCallback.onResult(null);
            // Success is reported before the posted runnable has run, and the callback is then
            // cleared.
            mLoginCommandSuccessCallback = null;

            BCLog.Log.d(TAG, "mLoginStatusNotifiedCallback read indicator");
        }
    };


    /**
     * Starts as finishedCallback, so a result delivered before any step installs a callback only
     * marks the command FINISHED.
     */
    public ResultCallback mCommandResultCallback = finishedCallback;
    /**
     * Login success continuation. login and loginLegacy set it, and each success path either
     * invokes and clears it or hands it over as the result callback for the final write.
     */
    public ResultCallback mLoginCommandSuccessCallback = null;
    /**
     * The indicator value read before the water value. It is sent to the milk API together with
     * the water payload for the key-based security types.
     */
    public byte[] statusData = null;

    /**
     * Entry point for login. With an indicator, the chain is: enable indication, then
     * readStatusCallback reads the status, then loginLegacy reads the water value, then
     * waterCallback writes milk, then milkResponseCallback or the success callback. Without an
     * indicator, it goes straight to loginLegacy. Both failure branches report the same "Read
     * water failed." text.
     */
    public void login(ResultCallback loginSuccessCallback) {
        if (null != mBeaconCommandManagerCallback && null != mBeaconCommandManagerCallback.getGatt()) {
            BluetoothGattService serviceA = mBeaconCommandManagerCallback.getService();
            if (null != serviceA) {
                BluetoothGattCharacteristic characteristic = serviceA.getCharacteristic(CH_UUID_INDICATOR);
                BCLog.Log.d(TAG, "CH_UUID_INDICATOR is %s, mPasscode: %s", characteristic == null ? "null" : characteristic.getUuid().toString(), mPasscodeData == null ? "null" : "<redacted>");
                // Recorded before branching, so hasIndicator() reflects the service as it was
                // found at login.
                setHasIndicator(characteristic != null);
                // Stored before either branch so both the legacy and indicator paths find the same
                // continuation.
                mLoginCommandSuccessCallback = loginSuccessCallback;
                if (null == characteristic) {
                    BCLog.Log.d(TAG, "call legacy login 2.");
                    loginLegacy(loginSuccessCallback);
                } else {
                    // The return value is not checked. If enabling cannot be queued,
                    // enableIndicator sets FAILED and no descriptor result will arrive to advance
                    // the login.
                    enableIndicator(true);
                    setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_ENABLE_INDICATOR);
                    setBeaconCommandResultCallback(readStatusCallback);
                }
            } else {
                setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_FAILED);
                failedWithErrorDescription("Read water failed.");
            }
        } else {
            setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_FAILED);
            failedWithErrorDescription("Read water failed.");
        }
    }

    /**
     * Queues the water read, then installs waterCallback to receive its result. If the read cannot
     * be queued, the current result callback is left as it was.
     */
    public void loginLegacy(ResultCallback loginSuccessCallback) {
        if (!readCharacteristicData(CH_UUID_WATER)) {
            failedWithErrorDescription("Read water failed.");
            return;
        }
        setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_LOGIN_READ_WATER);
        setBeaconCommandResultCallback(waterCallback);

        mLoginCommandSuccessCallback = loginSuccessCallback;
        BCLog.Log.d(TAG, "read water");
    }

    //-------LSFR handler-------
    private void writeMilkForLSFRWaterData(byte[] waterData) {
        writeMilkForLSFRWaterData(waterData, false);
    }

    /**
     * Derives milk from the water bytes through SecurityUtils.nativeConverter, whose internals are
     * not in view. A null result is reported as a failure. bHasResponse true makes the success
     * callback the direct handler of the milk write.
     */
    private void writeMilkForLSFRWaterData(byte[] waterData, boolean bHasResponse) {
        milkData = (byte[]) SecurityUtils.nativeConverter(waterData, "".getBytes());
        if (milkData == null) {
            failedWithErrorDescription("Milk is null.");
            return;
        }
        writeMilkDataForResponse(milkData, bHasResponse);
    }

    /**
     * Builds 16-byte inputs for SecurityUtils.nativeTransform from the water bytes, the passcode
     * and an initialization vector. Only the first 8 bytes of its output are written as milk.
     */
    private void writeMilkForPasscodeWaterData(byte[] waterData) {
        // At most 8 water bytes are copied. Example: an 8-byte value fills positions 0–7, and
        // positions 8–15 stay zero.
        byte[] waterBytes = new byte[16];
        System.arraycopy(waterData, 0, waterBytes, 0, Math.min(8, waterData.length));
        //vector is zero
        byte[] iv = new byte[16];
        // A passcode shorter than 16 bytes leaves the remaining positions zero, and a null
        // passcode copies nothing.
        byte[] passcodeBytes = new byte[16];
        if (mPasscodeData != null) {
            System.arraycopy(mPasscodeData, 0, passcodeBytes, 0, Math.min(16, mPasscodeData.length));
        }
        BCLog.Log.d(TAG, "waterbytes: %s, passcodebytes:%s,iv:%s", GsonProvider.getGson().toJson(waterBytes), "<redacted>", GsonProvider.getGson().toJson(iv));
        byte[] outMilk = SecurityUtils.nativeTransform(waterBytes, passcodeBytes, iv);
        BCLog.Log.d(TAG, "milk with passcode: %s, passcode: %s", GsonProvider.getGson().toJson(outMilk), "<redacted>");
        if (outMilk == null || outMilk.length < 8) {
            failedWithErrorDescription("writeMilkForPasscodeWaterData failed.");
        } else {
            // Output shorter than 8 bytes is rejected above, so this copy cannot run past the end.
            byte[] trimedMilk = new byte[8];
            System.arraycopy(outMilk, 0, trimedMilk, 0, 8);
            BCLog.Log.d(TAG, "dataToWrite with milk:%s", GsonProvider.getGson().toJson(trimedMilk));
            writeMilkDataForResponse(trimedMilk);
        }
    }

    //----milk handler---
    private void writeMilkForWaterData(final byte[] waterData, final byte[] statusData) {
        // Fetches the milk value from the API for key-based security. The path includes the beacon
        // ID, and the water payload and status are each Base64-encoded without line breaks.
        String path = String.format(Locale.US, "beacons/%s/milk", mBeacon.getBeaconID());
        String waterBase64 = new String(android.util.Base64.encode(waterData, android.util.Base64.NO_WRAP));
        String statusBase64 = new String(android.util.Base64.encode(statusData, android.util.Base64.NO_WRAP));
        ApiClient apiClient = new ApiClient();
        apiClient.setPath(path);
        apiClient.setOperationType(BCOperation.BCOperationType.BC_OPERATION_TYPE_GET_MILK);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("water", waterBase64);
        parameters.put("status", statusBase64);
        apiClient.setParameters(parameters);
        BCLog.Log.d(TAG, "get milk api:%s, path: %s", GsonProvider.getGson().toJson(parameters), apiClient.getPath());
        apiClient.execute(new OperationCallback() {
            @Override
            public void operationCompleted(BCOperation operation, Bundle bundle) {
                // The bundle carries the milk as Base64 bytes, which are decoded below before
                // writing. This local variable shadows the milkData field.
                byte[] milkData = bundle.getByteArray("ValteNorSDK_EXTRA_BEACON_MILK_BYTES_ARRAY");
                BCLog.Log.d(TAG, "milk from api:%s, state: %s", GsonProvider.getGson().toJson(milkData), getState());
                // A reply that arrives after the state has moved on, for example after a failure
                // or another step, is treated as a failure rather than written.
                if (milkData != null && getState() == BCBeaconCommandState.BC_BEACON_COMMAND_STATE_GET_MILK_FROM_API) {
                    final byte[] decodeMilk = android.util.Base64.decode(milkData, android.util.Base64.NO_WRAP);
                    // The reply comes on the request's thread. The write and the callback for its results are
                    // set on the main thread, where the results arrive, so they are in place first.
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            writeMilkDataForResponse(decodeMilk);
                        }
                    });
                } else {
                    setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_FAILED);
                    failedWithErrorDescription("Failed to get milk from API.");
                }
            }

            @Override
            public void operationProgressed(BCOperation operation, Bundle bundle) {
            }

            @Override
            public void operationFailed(BCOperation operation, BCError error) {
                // A request failure and a missing reply both end in FAILED with distinct messages.
                setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_FAILED);
                failedWithErrorDescription("Failed to get milk from API (request failed).");
            }
        });
    }

    private void writeMilkDataForResponse(byte[] data) {
        writeMilkDataForResponse(data, false);
    }

    /**
     * Writes the milk and installs whatever will handle the write result. With bHasResponse, or
     * when the service has no indicator, the login success callback itself takes the write
     * acknowledgement and is cleared. Otherwise milkResponseCallback waits for both the
     * acknowledgement and the indicator reply.
     */
    private void writeMilkDataForResponse(byte[] data, boolean bHasResponse) {
        if (!writeCharacteristicData(data, CH_UUID_MILK)) {
            failedWithErrorDescription("Milk mixed passcode fail.");
            return;
        }
        setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_LOGIN_WRITE_MILK);
        // The controller is known to be non-null here, because writeCharacteristicData returns
        // true only when one is registered.
        BluetoothGattService serviceA = mBeaconCommandManagerCallback.getService();
        // The write is queued before the handler is installed. Both the write and its result run
        // through the main thread, and the result comes later.
        if (bHasResponse || serviceA == null || serviceA.getCharacteristic(CH_UUID_INDICATOR) == null) {
            setBeaconCommandResultCallback(mLoginCommandSuccessCallback);
            mLoginCommandSuccessCallback = null;
            BCLog.Log.d(TAG, "write milk.");
        } else {
            setBeaconCommandResultCallback(milkResponseCallback);
            BCLog.Log.d(TAG, "waiting for milk response.");
        }
    }

    public void setPeripheral(BluetoothDevice peripheral) {
        mPeripheral = peripheral;
    }

    /**
     * Assigns directly, so the PREPARING_FOR_CONNECTION timeout counts from the previous setState
     * change, not from this call.
     */
    public void prepareForConnection() {
        mState = BCBeaconCommandState.BC_BEACON_COMMAND_STATE_PREPARING_FOR_CONNECTION;
    }

    // Implementation of SDK operation.
    public void failedWithError(BCError error) {
        // Sets FAILED directly and notifies the controller when one is registered. Without a
        // controller, the failure is only recorded in mState.
        mState = BCBeaconCommandState.BC_BEACON_COMMAND_STATE_FAILED;
        if (null != mBeaconCommandManagerCallback) {
            mBeaconCommandManagerCallback.onCommandFailed(this, error);
        }
    }

    /**
     * setState runs first so the change to FAILED is timestamped and logged. failedWithError then
     * assigns the same value again.
     */
    public void failedWithErrorDescription(String description) {
        setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_FAILED);
        failedWithError(new BCError(-1, description));
    }

    /**
     * Whatever callback is currently installed receives the value. The same call therefore
     * advances different login steps depending on which step last installed its callback.
     */
    public void success(Object value) {
        if (null != mCommandResultCallback) {
            mCommandResultCallback.onResult(value);
        }
    }

    /**
     * Marks FINISHED and tells the controller the command was sent. Like the other direct
     * assignments, it does not touch mStateChangedAt.
     */
    public void finish() {
        mState = BCBeaconCommandState.BC_BEACON_COMMAND_STATE_FINISHED;
        if (null != mBeaconCommandManagerCallback) {
            mBeaconCommandManagerCallback.onCommandSent(this);
        }
    }


    /**
     * The userInfo key is the class's fully qualified name after the prefix. For this class it
     * becomes "com.valtenor.com.valtenor.sdk.BCBeaconCommand".
     */
    public BCError getErrorWithDescription(String description) {
        String name = "com.valtenor." + getClass().getName();
        Map<String, String> userInfo = new HashMap<>();
        userInfo.put(name, description);
        return new BCError(-1, description, userInfo);
    }

    /**
     * Returns true once the time since mStateChangedAt exceeds the limit for the current state.
     * Only READY (code -4) and CONNECTING (code -1) also notify the command callback; every other
     * case leaves handling to the caller. mStateChangedAt must already have been set.
     */
    public boolean timeoutForOperationState() {
        // If the command enters an unexpected state, it may stay there indefinitely.
        // We will add a timeout here, so that we can determine if a command has been waiting too long and return an error in such a case.
        if (getState() == BCBeaconCommandState.BC_BEACON_COMMAND_STATE_READY) {
            // The comparison is strict. Example: exactly 30 000 ms elapsed returns false, and 30
            // 001 ms returns true.
            if (System.currentTimeMillis() - getStateChangedAt().getTime() > BC_MAX_READY_TIME_INTERVAL_IN_MILLISECONDS) {
                BCLog.Log.d(TAG, "BeaconCommandM did canceling command with Ready timeout");
                if (getBeaconCommandCallback() != null) {
                    getBeaconCommandCallback().onDidComplete(new BCError(-4, "command ready timeout(30s), check bluetooth."));
                }
                return true;
            }
        } else if (getState() == BCBeaconCommandState.BC_BEACON_COMMAND_STATE_PREPARING_FOR_CONNECTION) {
            if (System.currentTimeMillis() - getStateChangedAt().getTime() > BC_MAX_ALLOWED_CONNECTING_TIME_INTERVAL_IN_MILLISECONDS) {
                return true;
            }
        } else if (getState() == BCBeaconCommandState.BC_BEACON_COMMAND_STATE_CONNECTING) {
            if (System.currentTimeMillis() - getStateChangedAt().getTime() > BC_MAX_ALLOWED_CONNECTING_TIME_INTERVAL_IN_MILLISECONDS) {
                BCLog.Log.d(TAG, "BeaconCommandM did canceling command with connecting timeout");
                if (getBeaconCommandCallback() != null) {
                    getBeaconCommandCallback().onDidComplete(new BCError(-1, "connecting timeout(30s)"));
                }
                return true;
            }
        } else {
            // This branch also covers FINISHED and FAILED, so a finished command eventually
            // reports a timeout if it is polled.
            if (System.currentTimeMillis() - getStateChangedAt().getTime() > BC_DEFAULT_MAX_ALLOWED_COMMAND_STATE_TIME_INTERVAL_IN_MILLISECONDS) {
                BCLog.Log.d(TAG, "BeaconCommandM did cancelling command with command state timeout");
                return true;
            }
        }

        return false;
    }

    /**
     * Sends the next slice, of up to writeDataBlockSize bytes, to the control characteristic.
     * dataIndex advances only if the write was queued. Example: 40 bytes with block size 18 go out
     * as 18, 18 and 4 bytes, with dataIndex moving 0, 18, 36, 40.
     */
    public void writeNextDataPacket() {
        // When dataIndex already equals dataLength, the length is 0 and an empty packet is
        // written, so callers check for the end first.
        int length = Math.min(writeDataBlockSize, dataLength - dataIndex);
        byte[] subBuffer = new byte[length];
        System.arraycopy(writeData, dataIndex, subBuffer, 0, length);
        BCLog.Log.d(TAG, "writing bulk data: [%s]", HexUtils.toHexString(subBuffer));
        if (!writeCharacteristicData(subBuffer, CH_UUID_CONTROL)) {
            failedWithErrorDescription("Write bulk data failed.");
            return;
        }
        dataIndex = dataIndex + length;
    }

    /**
     * Same cursor as writeNextDataPacket, but it writes to the gravy characteristic without
     * response. writeStreamData only prepares the cursor and sends nothing itself.
     */
    public void writeNextStreamDataPacket() {
        int length = Math.min(writeDataBlockSize, dataLength - dataIndex);
        byte[] subBuffer = new byte[length];
        System.arraycopy(writeData, dataIndex, subBuffer, 0, length);
        BCLog.Log.d(TAG, "writing stream data: %s", HexUtils.toHexString(subBuffer));
        if (!writeCharacteristicDataNoResponse(subBuffer, CH_UUID_GRAVY)) {
            failedWithErrorDescription("Write gravy data failed.");
            return;
        }
        dataIndex = dataIndex + length;
    }

    /**
     * Sends the single GO_DFU opcode byte (0x03) to the control characteristic.
     */
    public void writeDFUData() {
        //0x3 for OPCode:  Go DFU
        if (!writeCharacteristicData(new byte[]{(byte) BCBeaconOpcode.BC_BEACON_OPCODE_GO_DFU.getValue()}, CH_UUID_CONTROL)) {
            BCLog.Log.d(TAG, "DFU write status op fail.");
            failedWithErrorDescription("Write DFU OP failed.");
        }
    }

    /**
     * Returns true once the read is queued; the value arrives later through success(). A missing
     * GATT returns false without changing the state, while a missing service also sets FAILED.
     */
    public boolean readCharacteristicData(UUID characteristicUUID) {
        if (null != mBeaconCommandManagerCallback) {
            final BluetoothGatt gatt = mBeaconCommandManagerCallback.getGatt();
            if (null == gatt) {
                return false;
            }
            final BluetoothGattService serviceA = mBeaconCommandManagerCallback.getService();
            if (null == serviceA) {
                mState = BCBeaconCommandState.BC_BEACON_COMMAND_STATE_FAILED;
                return false;
            }
            // Looked up before posting. If the service lacks this UUID, the value is null, and an
            // exception from the read is only printed.
            final BluetoothGattCharacteristic characteristic = serviceA.getCharacteristic(characteristicUUID);
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        gatt.readCharacteristic(characteristic);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return true;
        } else {
            return false;
        }
    }

    public boolean writeCharacteristicData(final byte[] data, final UUID characteristicUUID) {
        return writeCharacteristicDataBase(data, characteristicUUID, false);
    }

    public boolean writeCharacteristicDataNoResponse(final byte[] data, final UUID characteristicUUID) {
        return writeCharacteristicDataBase(data, characteristicUUID, true);
    }

    /**
     * Shared by both write types. It returns true once the write is posted, so a true result says
     * nothing about delivery.
     */
    public boolean writeCharacteristicDataBase(final byte[] data, final UUID characteristicUUID, final boolean bNoResponse) {
        if (null != mBeaconCommandManagerCallback) {
            final BluetoothGatt gatt = mBeaconCommandManagerCallback.getGatt();
            if (null == gatt) {
                mState = BCBeaconCommandState.BC_BEACON_COMMAND_STATE_FAILED;
                return false;
            }
            final BluetoothGattService serviceA = mBeaconCommandManagerCallback.getService();
            if (null == serviceA) {
                mState = BCBeaconCommandState.BC_BEACON_COMMAND_STATE_FAILED;
                return false;
            }
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The characteristic is looked up inside the runnable. If it is absent,
                        // setValue throws there and the exception is printed after the caller has
                        // already received true.
                        final BluetoothGattCharacteristic characteristic = serviceA.getCharacteristic(characteristicUUID);
                        characteristic.setValue(data);
                        // DEFAULT requests an acknowledged write, which the login relies on for
                        // milk. NO_RESPONSE is used only for stream data.
                        characteristic.setWriteType(bNoResponse ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                        gatt.writeCharacteristic(characteristic);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * Swaps in the cached beacon when the registry has one and keeps the current beacon otherwise.
     * Because equals and hashCode depend on mBeacon, this can change the command's identity while
     * it sits in a collection.
     */
    public void reloadCachedBeacon() {
        BCBeaconInternal cachedBeacon = ServiceRegistry.getInstance().getHandler().getCachedBeacon(mBeacon);
        if (null != cachedBeacon) {
            mBeacon = cachedBeacon;
            mPeripheralIdentifier = cachedBeacon.getPeripheralIdentifier();
        }
    }

    public void writeOpcode(BCBeaconOpcode opcode, byte[] data) {
        BCLog.Log.d(TAG, "writeOpcode %s", opcode);
        byte[] raw = new byte[1];
        raw[0] = (byte) opcode.getValue();
        byte[] rawData = raw;
        if (data != null) {
            // The payload is copied after the opcode, so the frame is one byte longer than the
            // data.
            rawData = new byte[1 + data.length];
            rawData[0] = raw[0];
            System.arraycopy(data, 0, rawData, 1, data.length);
        }
        if (!writeCharacteristicData(rawData, CH_UUID_CONTROL)) {
            failedWithErrorDescription("Write control data fail");
            return;
        }
    }

    /**
     * Sends {0x19, opcode}. Only the low 8 bits of the int opcode survive the byte cast.
     */
    public void writeSettingsStrEnd(int opcode) {
        byte[] data = new byte[2];
        data[0] = (byte) BCBeaconOpcode.BC_BEACON_OPCODE_SETTINGS_STRING_END.getValue();
        data[1] = (byte) opcode;
        if (!writeCharacteristicData(data, CH_UUID_CONTROL)) {
            BCLog.Log.d(TAG, "Write settings string end opcode failed.");
            failedWithErrorDescription("Write settings string end opcode failed.");
        }
    }

    /**
     * The packed payload comes from SecurityUtils.nativeCompositor and is sent after opcode 0x0d.
     * natsVersionNumber is passed on but not logged.
     */
    public void writeVersionLine1(byte loudness, int transferSpeed, byte powerAt1m, byte beaconMode, int majorCode, int minorCode, int natsVersionNumber) {
        BCLog.Log.d(TAG, "loudness: %d,targetSpeedMs:%d,measuredPowerAt1Meter:%d,beaconMode:%d,major:%d,minor:%d", loudness, transferSpeed, powerAt1m, beaconMode, majorCode, minorCode);
        byte[] v = (byte[]) SecurityUtils.nativeCompositor(loudness, transferSpeed, powerAt1m, beaconMode, majorCode, minorCode, natsVersionNumber, 10000);
        writeOpcode(BCBeaconOpcode.BC_BEACON_OPCODE_WRITE_VERSION_LINE_1, v);
    }

    /**
     * A string that is not 32 hex digits after removing dashes yields an empty payload, and the
     * frame is then just the opcode.
     */
    public void writeVersionLine2(String natsCpuIdentifier) {
        writeOpcode(BCBeaconOpcode.BC_BEACON_OPCODE_WRITE_VERSION_LINE_2, getDataFromHexString(natsCpuIdentifier));
    }

    public void writeVersionLine3(byte model) {
        byte[] data = new byte[1];
        data[0] = model;
        writeOpcode(BCBeaconOpcode.BC_BEACON_OPCODE_WRITE_VERSION_LINE_3, data);
    }

    /**
     * Sends opcode 0x15 and then the first 16 bytes of the vector; a shorter vector makes
     * arraycopy throw. Unlike writeOpcode, a write that cannot be queued is not reported through
     * failedWithErrorDescription.
     */
    public void writeInitVector(byte[] vector) {
        byte[] vectorToWrite = new byte[BCBeaconCommand.INIT_VECTORE_WRItE_DATA_BLOCK_SIZE];
        vectorToWrite[0] = (byte) BCBeaconOpcode.BC_BEACON_OPCODE_SECURE_SETTINGS_INITIALIZATION_VECTOR.getValue();
        // INIT_VECTORE_WRItE_DATA_BLOCK_SIZE - 1 = 16, so position 0 holds the opcode and
        // positions 1–16 hold the vector.
        System.arraycopy(vector, 0, vectorToWrite, 1, INIT_VECTORE_WRItE_DATA_BLOCK_SIZE - 1);
        writeCharacteristicData(vectorToWrite, CH_UUID_CONTROL);
        BCLog.Log.d(TAG, "writing iv...[%s]", HexUtils.toHexString(vectorToWrite));
    }

    /**
     * Same layout as writeInitVector with opcode 0x17. encrData must hold at least 16 bytes.
     */
    public void writeMACData(byte[] encrData) {
        byte[] dataToWrite = new byte[MAC_WRITE_DATA_BLOCK_SIZE];
        dataToWrite[0] = (byte) BCBeaconOpcode.BC_BEACON_OPCODE_SECURE_SETTINGS_MAC.getValue();
        System.arraycopy(encrData, 0, dataToWrite, 1, dataToWrite.length - 1);
        writeCharacteristicData(dataToWrite, CH_UUID_CONTROL);
        BCLog.Log.d(TAG, "writing mac data...[%s]", HexUtils.toHexString(dataToWrite));
    }

    /**
     * @brief Calculates all of the data blocks with the specified opcode prefix for a Bluetooth LE
     * characteristic write operation.
     */
    public byte[] getBulkDataBlocks(BCBeaconOpcode opcode, byte[] data) {
        // Rounds up. Example: 40 bytes give 40 / 16 = 2 blocks plus one for the remaining 8, so 3
        // blocks and a 3 * 2 + 40 = 46-byte result. Empty data gives 0 blocks and an empty array.
        int totalBlocks = data.length / CHUNK_SIZE;

        if (data.length % CHUNK_SIZE != 0) {
            totalBlocks++;
        }

        BCBeaconOpcode opcodeToUse = opcode;

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        for (int i = 0; i < totalBlocks; i++) {
            int dataOffset = i * CHUNK_SIZE;
            int dataSize = Math.min(CHUNK_SIZE, data.length - dataOffset);

            // Only SETTINGS_BULK switches its last block to SETTINGS_BULK_END.
            // SETTINGS_STRING_BULK shares the value 0x18 but is a different constant, so it keeps
            // its opcode on every block.
            if (opcode == BCBeaconOpcode.BC_BEACON_OPCODE_SETTINGS_BULK) {
                if (i == totalBlocks - 1) {
                    // Let's use a "Settings Bulk End" opcode for the last data block.
                    opcodeToUse = BCBeaconOpcode.BC_BEACON_OPCODE_SETTINGS_BULK_END;
                }
            }

            outputStream.write(opcodeToUse.getValue());
            // write(int) keeps only the low 8 bits, so block indexes wrap to 0 after 255.
            outputStream.write(i);
            outputStream.write(data, dataOffset, dataSize);
        }
        return outputStream.toByteArray();
    }

    /**
     * Accepts only digits and uppercase A–F, and any other character yields 0. Example: 'B' gives
     * 11. getDataFromHexString uppercases its input first.
     */
    public static byte char2Hex(char c) {
        if ('0' <= c && c <= '9') {
            return (byte) (c - '0');
        } else if ('A' <= c && c <= 'F') {
            return (byte) (c - 'A' + 10);
        }
        return 0;
    }

    /**
     * Removes dashes and then requires exactly 32 hex characters, giving 16 bytes. Example: a
     * 36-character UUID string with four dashes qualifies, while any other length returns an empty
     * array.
     */
    public byte[] getDataFromHexString(String inputData) {
        byte[] ret;
        final int UID_STR_SIZE = 32;
        final int UUID_DATA_SIZE = UID_STR_SIZE / 2;

        // replace the innerChar with empty, as we don't really need it.
        String hexString = String.format("%s", inputData.replace("-", ""));
        if (hexString.length() != UID_STR_SIZE) {
            ret = new byte[0];
            return ret;
        } else {

            String strUpper = hexString.toUpperCase(Locale.US);

            ret = new byte[UUID_DATA_SIZE];
            final int STR_SIZE_PER_UINT8 = 2;

            // convert the string of hex to UInt8s
            for (int i = 0; i < UUID_DATA_SIZE; ++i) {
                // The first character of each pair forms the high nibble. Example: "3F" gives 0x30
                // | 0x0F = 0x3F. Non-hex characters silently become 0.
                ret[i] = (byte) (char2Hex(strUpper.charAt(i * STR_SIZE_PER_UINT8)) << 4);
                ret[i] |= char2Hex(strUpper.charAt(i * STR_SIZE_PER_UINT8 + 1));
            }

            return ret;
        }
    }

    /**
     * Always passes true, so it enables the indicator instead of sending the first packet. Sending
     * the packets is left to later writeNextDataPacket calls.
     */
    public void writeBulkData(byte[] data, int writeDataBlockSize) {
        writeBlockData(data, writeDataBlockSize, true);
    }

    /**
     * Resets the cursor over a private copy of data and sends nothing. writeNextStreamDataPacket
     * does the sending.
     */
    public void writeStreamData(byte[] data, int writeDataBlockSize) {
        dataIndex = 0;
        dataLength = data.length;
        this.writeDataBlockSize = writeDataBlockSize;
        writeData = new byte[dataLength];
        System.arraycopy(data, 0, writeData, 0, dataLength);
    }

    /**
     * Resets the cursor over a private copy of data, so later changes to the caller's array do not
     * affect the packets. With notifications it only enables the indicator; otherwise it sends the
     * first packet right away.
     */
    public void writeBlockData(byte[] data, int writeDataBlockSize, boolean bNotifyEnabled) {
        dataIndex = 0;
        dataLength = data.length;
        this.writeDataBlockSize = writeDataBlockSize;
        writeData = new byte[dataLength];
        System.arraycopy(data, 0, writeData, 0, dataLength);
        BCLog.Log.d(TAG, "bulk data to write: [%s]", HexUtils.toHexString(data));
        if (bNotifyEnabled) {
            enableIndicator(bNotifyEnabled);
        } else {
            writeNextDataPacket();
        }
    }

    /**
     * Equals/hashcode for Set/List
     */
    @Override
    public boolean equals(final Object other) {
        // When mBeacon is set, equality is beacon equality. A command with a beacon never equals
        // one without. When both beacons are null, the peripheral identifiers decide, ignoring
        // case, and two null identifiers are equal.
        if (!(other instanceof BCBeaconCommand)) {
            return false;
        }
        final BCBeaconCommand beaconCmd = (BCBeaconCommand) other;
        if (null != mBeacon) {
            if (null != beaconCmd.mBeacon) {
                return mBeacon.equals(((BCBeaconCommand) other).mBeacon);
            } else {
                return false;
            }
        } else if (null == beaconCmd.mBeacon) {
            if (null != mPeripheralIdentifier) {
                if (null != beaconCmd.mPeripheralIdentifier) {
                    return mPeripheralIdentifier.equalsIgnoreCase(((BCBeaconCommand) other).mPeripheralIdentifier);
                } else {
                    return false;
                }
            } else {
                return null == beaconCmd.mPeripheralIdentifier;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals. The beacon hash is used when there is a beacon, and otherwise the
        // identifier lowercased with Locale.US, so "AA:BB" and "aa:bb" hash alike.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mBeacon == null) ? 0 : mBeacon.hashCode());
        // The identifier is added only when mBeacon is null, because equals ignores the identifier
        // whenever a beacon is present.
        result = result + ((mBeacon != null || mPeripheralIdentifier == null) ? 0 : mPeripheralIdentifier.toLowerCase(Locale.US).hashCode());
        return result;
    }

    // Getters and setters

    public void updateFirmwareProgress() {
        // Each progress method does nothing when no command callback is set.
        if (getBeaconCommandCallback() != null) {
            getBeaconCommandCallback().onDidUpdateStatus();
        }
    }

    /**
     * The firmware, data-transfer and overall progress methods differ only in the fixed first
     * argument they pass to onDidUpdateProgress.
     */
    public void setFirmwareProgress(int progress, String description) {
        if (getBeaconCommandCallback() != null) {
            getBeaconCommandCallback().onDidUpdateProgress(257,
                    progress, description);
        }
    }

    public void setDataTXProgress(int progress, String description) {
        if (getBeaconCommandCallback() != null) {
            getBeaconCommandCallback().onDidUpdateProgress(258,
                    progress, description);
        }
    }

    public void setOverallProgress(int progress, String description) {
        if (getBeaconCommandCallback() != null) {
            getBeaconCommandCallback().onDidUpdateProgress(256, progress,
                    description);
        }
    }

    public BCBeaconCommandCallback getBeaconCommandCallback() {
        return mBeaconCommandCallback;
    }

    /**
     * This callback receives progress updates and the READY and CONNECTING timeout errors from
     * timeoutForOperationState.
     */
    public void setBeaconCommandCallback(BCBeaconCommandCallback castle) {
        mBeaconCommandCallback = castle;
    }

    public BCBeaconCommandState getState() {
        return mState;
    }

    /**
     * Logs every call, but stamps mStateChangedAt only on a real change. Setting the same state
     * again keeps the old timestamp, so it does not restart a timeout. A null state makes the log
     * line throw.
     */
    public void setState(BCBeaconCommandState state) {
        BCBeaconCommandState oldState = mState;
        if (state != mState) {
            mState = state;
            mStateChangedAt = new Date();
        }
        BCLog.Log.d(TAG, "Beacon command state changed from %s to %s", oldState == null ? "null" : oldState.getDisplayName(), state.getDisplayName());
    }

    public String getPeripheralIdentifier() {
        return mPeripheralIdentifier;
    }

    public void setPeripheralIdentifier(String peripheralIdentifier) {
        mPeripheralIdentifier = peripheralIdentifier;
    }

    public byte[] getPasscodeData() {
        return mPasscodeData;
    }

    public void setPasscodeData(byte[] passcodeData) {
        mPasscodeData = passcodeData;
    }

    public BluetoothDevice getPeripheral() {
        return mPeripheral;
    }

    public Date getStateChangedAt() {
        return mStateChangedAt;
    }

    /**
     * Lets a caller restart the timeout clock without changing the state.
     */
    public void setStateChangedAt(Date stateChangedAt) {
        mStateChangedAt = stateChangedAt;
    }

    public boolean isImmediateCommand() {
        return mImmediateCommand;
    }

    public void setImmediateCommand(boolean immediateCommand) {
        mImmediateCommand = immediateCommand;
    }

    /**
     * Copies the new identifier into the current beacon only. mPeripheralIdentifier is left alone,
     * but connect reads the beacon's identifier, so the next connect uses the new one.
     */
    public void updatePeripheralIdentifier(BCBeaconInternal beacon) {
        if (beacon != null && mBeacon != null) {
            mBeacon.setPeripheralIdentifier(beacon.getPeripheralIdentifier());
            BCLog.Log.d(TAG, "beacon peripheral changed: %s", mBeacon.getPeripheralIdentifier());
        }
    }

    /**
     * Only one result callback is installed at a time, and installing a new one drops the previous
     * one.
     */
    public void setBeaconCommandResultCallback(ResultCallback callback) {
        mCommandResultCallback = callback;
    }

    /**
     * Both the setter and hasIndicator synchronize on the same lock, so the flag can be read from
     * a thread other than the one that set it.
     */
    public void setHasIndicator(boolean hasIndicator) {
        synchronized (mHasIndicatorLock) {
            mHasIndicator = hasIndicator;
        }
    }

    public boolean hasIndicator() {
        synchronized (mHasIndicatorLock) {
            return mHasIndicator;
        }
    }

    /**
     * mValue is the byte sent on the wire. Each constant's value fits in one byte.
     */
    public enum BCBeaconOpcode {

        BC_BEACON_OPCODE_ERASE_BLOCK_0("Erase Block 0", 0x00),
        BC_BEACON_OPCODE_ERASE_BLOCK_1("Erase Block 1", 0x01),
        BC_BEACON_OPCODE_ERASE_POINTER("Erase Pointer", 0x02),
        BC_BEACON_OPCODE_GO_DFU("Go DFU", 0x03),

        BC_BEACON_OPCODE_POWER_ON("Power On", 0x04),

        BC_BEACON_OPCODE_RESTART("Restart", 0x0b),
        BC_BEACON_OPCODE_RESET("Reset", 0x0c),

        // Version opcodes
        BC_BEACON_OPCODE_WRITE_VERSION_LINE_1("Write Version Line 1", 0x0d),
        BC_BEACON_OPCODE_WRITE_VERSION_LINE_2("Write Version Line 2", 0x0e),
        BC_BEACON_OPCODE_WRITE_VERSION_LINE_3("Write Version Line 3", 0x0f),

        BC_BEACON_OPCODE_GO_SECURE_MODE("Go Secure Mode", 0x10),
        BC_BEACON_OPCODE_GO_IBEACON_MODE("Go iBeacon Mode", 0x11),
        BC_BEACON_OPCODE_GO_IBEACON_PLUS_SECURE_MODE("Go iBeacon+Secure Mode", 0x12),

        BC_BEACON_OPCODE_REQUEST_DATA("Request Data", 0x13),
        BC_BEACON_OPCODE_RESPONSE_DATA("Response Data", 0x14),

        BC_BEACON_OPCODE_SECURE_SETTINGS_INITIALIZATION_VECTOR("Secure Settings Initialization Vector", 0x15),
        BC_BEACON_OPCODE_SECURE_SETTINGS_BULK_DATA("Secure Settings Bulk Data", 0x16),
        BC_BEACON_OPCODE_SECURE_SETTINGS_MAC("Secure Settings MAC", 0x17),

        // New settings block states.
        BC_BEACON_OPCODE_SETTINGS_BULK("Settings Bulk", 0x18),
        /**
         * Shares 0x18 with SETTINGS_BULK, and STRING_END below shares 0x19 with BULK_END. They are
         * separate constants that put the same byte on the wire.
         */
        BC_BEACON_OPCODE_SETTINGS_STRING_BULK("Settings String", 0x18),
        BC_BEACON_OPCODE_SETTINGS_BULK_END("Settings Bulk End", 0x19),
        BC_BEACON_OPCODE_SETTINGS_STRING_END("Settings String End", 0x19),
        BC_BEACON_OPCODE_PREPARE_FUTURE_SETTINGS_UPDATE("Prepare Future Settings Update", 0x1A),
        BC_BEACON_OPCODE_PREPARE_OTA("Prepare OTA", 0x1B),

        BC_BEACON_OPCODE_GET_UNENCRYPTED_STATUS("Get Unencrypted Status", 0x1C),
        BC_BEACON_OPCODE_GET_ENCRYPTED_STATUS("Get encrypted Status", 0x1D),

        BC_BEACON_OPCODE_BIM_ERASE("Erase BIM", 0x1e),
        BC_BEACON_OPCODE_OTA_HEADER_WRITE("OTA header write", 0x1F),
        BC_BEACON_OPCODE_GET_CHALLENGE("Get challenge", 0x20);

        public String mDisplayName;
        public int mValue;

        BCBeaconOpcode(String displayName, int value) {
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
     * getDisplayName supplies the text for setState's log line.
     */
    public enum BCBeaconCommandState {
        BC_BEACON_COMMAND_STATE_UNKNOWN("Unknown", 0x00),
        BC_BEACON_COMMAND_STATE_READY("Ready", 0x01),
        BC_BEACON_COMMAND_STATE_PREPARING_FOR_CONNECTION("Preparing For Connection", 0x02),
        BC_BEACON_COMMAND_STATE_CONNECTING("Connecting", 0x03),
        BC_BEACON_COMMAND_STATE_CONNECTED("Connected", 0x04),
        BC_BEACON_COMMAND_STATE_DISCONNECTING("Disconnected", 0x05),
        BC_BEACON_COMMAND_STATE_FINISHED("Finished", 0x06),
        BC_BEACON_COMMAND_STATE_FAILED("Failed", 0x07),
        BC_BEACON_COMMAND_STATE_LOGIN_READ_WATER("login read water", 0x08),
        BC_BEACON_COMMAND_STATE_LOGIN_WRITE_MILK("login write milk", 0x09),
        BC_BEACON_COMMAND_STATE_WRITE_CONTROL_DATA("write control data", 0x0a),
        BC_BEACON_COMMAND_STATE_WRITE_UUID("write uuid", 0x0b),
        BC_BEACON_COMMAND_STATE_WRITE_VERSION("write version", 0x0c),
        BC_BEACON_COMMAND_STATE_CONFIRM_VERSION("confirm version", 0x0d),
        BC_BEACON_COMMAND_STATE_REFRESH_BEACON("refresh beacon", 0x0e),
        BC_BEACON_COMMAND_STATE_CONTINUE_BLOCK_DATA("continue block data", 0x0f),
        BC_BEACON_COMMAND_STATE_ENABLE_INDICATOR("enable indicator", 0x10),
        BC_BEACON_COMMAND_STATE_LOGIN_READ_STATUS("login read status", 0x11),
        BC_BEACON_COMMAND_STATE_LOGIN_READ_STATUS_INDICATOR("login read status indicator", 0x12),
        BC_BEACON_COMMAND_STATE_GET_MILK_FROM_API("get milk from api", 0x13),
        BC_BEACON_COMMAND_STATE_KEEP_ALIVE("keep alive", 0x14),
        BC_BEACON_COMMAND_STATE_WRITE_FIRMWARE("write fw", 0x15),
        BC_BEACON_COMMAND_STATE_WAITING_FOR_STATUS("waiting for status", 0x16);

        public String mDisplayName;
        public int mValue;

        BCBeaconCommandState(String displayName, int value) {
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

    public enum BCBeaconLoginResult {
        UNKNOWN(0),
        SUCCESS(1),
        FAILED(2),
        DISABLED(3),
        ;

        public int value;

        BCBeaconLoginResult(int value) {
            this.value = value;
        }

        /**
         * Maps 1, 2 and 3. Every other value, including 0 and negatives, becomes UNKNOWN.
         */
        public static BCBeaconLoginResult getType(int value) {
            if (value == 1) {
                return SUCCESS;
            } else if (value == 2) {
                return FAILED;
            } else if (value == 3) {
                return DISABLED;
            } else {
                return UNKNOWN;
            }
        }
    }

    /**
     * Values 0x101 to 0x103 exceed one byte and could only come from a two-byte code such as the
     * one milkResponseCallback builds.
     */
    public enum BCBeaconIndicatorResponse {
        //login
        LOGIN_RESULT_UNKNOWN(0x00),
        LOGIN_RESULT_SUCCESS(0x01),
        LOGIN_RESULT_FAILED(0x02),
        LOGIN_RESULT_DISABLED(0x03),
        SETTINGS_FORMAT_ERROR(0x04),
        OTA_RETRANS_REQ(0x101),
        PACKET_SIZE_UPDATE(0x102),
        OTA_ALIGN_ERROR(0x103);

        public int mValue;

        BCBeaconIndicatorResponse(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Only codes 1 to 4 are mapped. Everything else, including 0x101 to 0x103, becomes
         * LOGIN_RESULT_UNKNOWN, which milkResponseCallback reports as an unrecognized response.
         */
        public static BCBeaconIndicatorResponse getType(int value) {
            switch (value) {
                case 1: {
                    return LOGIN_RESULT_SUCCESS;
                }
                case 2: {
                    return LOGIN_RESULT_FAILED;
                }
                case 3: {
                    return LOGIN_RESULT_DISABLED;
                }
                case 4: {
                    return SETTINGS_FORMAT_ERROR;
                }
                default: {
                    return LOGIN_RESULT_UNKNOWN;
                }
            }
        }
    }
}
