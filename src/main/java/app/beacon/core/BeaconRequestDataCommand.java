/*
 * Sends a queue of request payloads to a beacon over GATT and reassembles each reply before
 * sending the next request. setRequestParts must run first to fill the queue and the response
 * list. prepareForConnection connects and routes the first result to discoverCallback, which loads
 * a request, checks for the indicator and write characteristics and enables indications. Later
 * results go to responseCallback: a descriptor write starts chunked writes through
 * writeRequestPart, write confirmations send further chunks, and indications feed
 * handleResponseBytes. That method loads the next request once a reply is complete and finishes
 * when the number of replies equals the number of requests.
 */
package app.beacon.core;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.valtenor.sdk.BCBeaconCommand;
import com.valtenor.sdk.BCBeaconInternal;
import com.valtenor.sdk.BCError;
import com.valtenor.sdk.BCLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Beacon Gatt command that writes request data to the beacon and collects the response parts.
 */
public class BeaconRequestDataCommand extends BCBeaconCommand {

    private static final String TAG = "BCBeaconRequestDataCommand";

    /**
     * Responses arrive as indications on INDICATOR_UUID. Request chunks are written to WRITE_UUID,
     * and its write confirmations also arrive in responseCallback.
     */
    public static final UUID INDICATOR_UUID = UUID.fromString("EB459771-C9D6-4841-8748-DF477740AC0B");
    public static final UUID WRITE_UUID = UUID.fromString("67A29537-CA4A-4536-ABEC-8B5C0A5B425B");

    /**
     * Byte totals across all request parts, used only for the TX percentage; computeTotalBytes
     * resets both.
     */
    public int totalBytes = 0;
    public int sentBytes = 0;

    public BeaconRequestDataCommand(BCBeaconInternal beaconInternal, String operationIdentifier) {

        super(beaconInternal, operationIdentifier);
        retryCount = 5;
    }

    public BeaconGattController gattProvider;
    public BluetoothGatt gatt;
    public BluetoothGattService gattService;

    /**
     * The discover callback is installed right after connect(), so the first result reported for
     * this command is handled as service discovery.
     */
    @Override
    public void prepareForConnection() {

        setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_PREPARING_FOR_CONNECTION);
        connect();
        setBeaconCommandResultCallback(this.discoverCallback);
    }

    /**
     * Refreshes gatt and gattService from the command manager and returns false if any of the
     * three is missing. The write and descriptor code in later callbacks reads these fields, so
     * this must succeed first.
     */
    public final boolean checkBluetoothGatt() {

        gattProvider = this.getBeaconCommandManagerCallback();
        if (gattProvider == null)
            return false;
        gatt = gattProvider.getGatt();
        if (gatt == null) {
            return false;
        }
        gattService = gattProvider.getService();
        if (gattService == null) {
            return false;
        }


        return true;
    }

    /**
     * Reports an error and returns true once the command has stayed over 15 s in the preparing
     * state or over 10 s in the connecting state; every other case goes to the superclass check.
     */
    @Override
    public boolean timeoutForOperationState() {

        if (getState() == BCBeaconCommandState.BC_BEACON_COMMAND_STATE_PREPARING_FOR_CONNECTION) {
            long elapseTime = System.currentTimeMillis() - getStateChangedAt().getTime();
            if (elapseTime > 15000L) {

                ///// error callback /////
                if (getBeaconCommandCallback() != null) {
                    getBeaconCommandCallback().onDidComplete(new BCError(-1, "connecting timeout(10s)"));
                }
                return true;
            }
        } else if (getState() == BCBeaconCommandState.BC_BEACON_COMMAND_STATE_CONNECTING) {
            if (System.currentTimeMillis() - getStateChangedAt().getTime() > 10 * 1000) {

                BCLog.Log.d(TAG, "BeaconCommandM did canceling command with connecting timeout");
                ///// error callback /////
                if (getBeaconCommandCallback() != null) {
                    getBeaconCommandCallback().onDidComplete(new BCError(-1, "connecting timeout(10s)"));
                }
                return true;
            }
        }

        return super.timeoutForOperationState();
    }

    public ResultCallback discoverCallback = new ResultCallback() {
        @Override
        public void onResult(Object o) {

            BCLog.Log.d(TAG, "discoverService finished.");

            setState(BCBeaconCommandState.BC_BEACON_COMMAND_STATE_CONNECTED);
            setOverallProgress(20, "Connected...");
            // During a re-discovery the current request is already loaded, so loadNextRequest is
            // skipped. Otherwise it polls the next part; on an empty queue it has already
            // disconnected and finished the command.
            boolean written = rediscovering || loadNextRequest();
            rediscovering = false;
            if (written == false) {
                setOverallProgress(21, "sending request fail.");
                return;
            }

            if (!checkBluetoothGatt()) {
                failedWithErrorDescription("getBeaconCommandManagerCallback is null.");
                return;
            }

            final BluetoothGattCharacteristic indicatorCharacteristic = gattService.getCharacteristic(INDICATOR_UUID);
            final BluetoothGattCharacteristic writeCharacteristic = gattService.getCharacteristic(WRITE_UUID);
            // A missing characteristic triggers another discovery while pendingCount stays above
            // zero. loadNextRequest resets pendingCount to the number of request parts, so with 3
            // parts that allows up to 3 retries.
            if (indicatorCharacteristic == null || writeCharacteristic == null) {
                if (pendingCount > 0) {
                    BCLog.Log.d(TAG, "readChar and writeChar are null, re-discover service again");
                    rediscovering = true;
                    gatt.discoverServices();
                    setBeaconCommandResultCallback(discoverCallback);
                    pendingCount--;
                } else {
                    failedWithErrorDescription("missing read or write char in gatt service");
                }
            } else {
                // Enables indications by writing the standard Client Characteristic Configuration
                // descriptor. The descriptor write result then reaches responseCallback, which
                // sends the first chunk.
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            gatt.setCharacteristicNotification(indicatorCharacteristic, true);
                            BluetoothGattDescriptor indicateDescriptor = indicatorCharacteristic.getDescriptor(
                                    UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));

                            indicateDescriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                            gatt.writeDescriptor(indicateDescriptor);

                            setBeaconCommandResultCallback(responseCallback);
                            BCLog.Log.d(TAG, "set char notification and write control data");

                        } catch (Exception e) {
                            e.printStackTrace();
                            failedWithErrorDescription("enabling indication failed.");
                        }
                    }
                });
            }
        }
    };


    public ResultCallback responseCallback = new ResultCallback() {
        @Override
        public void onResult(Object o) {

            // A descriptor result means indications are on, so sending of the loaded request
            // starts here.
            if (o instanceof BluetoothGattDescriptor) {
                BCLog.Log.d(TAG, "ondescriptorwrite called back");
                final BluetoothGattCharacteristic writeChar = gattService.getCharacteristic(WRITE_UUID);
                writeRequestPart(writeChar);
                setOverallProgress(25, "Sending...");
                return;
            }

            BluetoothGattCharacteristic ch = (BluetoothGattCharacteristic) o;
            // bluetooth gatt characteristic value is null?
            if (ch == null) {
                failedWithErrorDescription("BluetoothGattCharacteristic from callbackReadIndicatorCharacteristic is null.");
                return;
            }

            BCLog.Log.d(TAG, "callbackReadIndicatorCharacteristic is called with char uuid:%s", ch.getUuid());

            if (ch.getUuid().compareTo(INDICATOR_UUID) == 0) {
                BCLog.Log.d(TAG, "indicator read ");
                final byte[] respond = ch.getValue();
                handleResponseBytes(respond);

            } else if (ch.getUuid().compareTo(WRITE_UUID) == 0) {

                // A write confirmation sends the next chunk only while bytes of the current
                // request remain. After the last chunk nothing is written until the reply arrives.
                if (offset < requestBytes.length) {
                    BCLog.Log.d(TAG, "%d of %d is sent, sending next part.", offset, requestBytes.length);
                    writeRequestPart(ch);
                }
            } else {
                BCLog.Log.d(TAG, "unknown uuid:%s", ch.getUuid());
            }
        }
    };

    public void startSendingRequest() {
        writeRequestPart(gattService.getCharacteristic(WRITE_UUID));
    }

    public byte[] requestBytes;
    public int offset;

    /**
     * pendingCount is reset for each request. bb.array() takes the whole backing array, so the
     * buffer must be array-backed, and its capacity, which computeTotalBytes counts, is the length
     * sent.
     */
    public boolean loadNextRequest() {

        pendingCount = requestParts.size();
        if (requestQueue.peek() != null) {
            ByteBuffer bb = requestQueue.poll();
            requestBytes = bb.array();
            offset = 0;
            return true;
        } else {

            BCLog.Log.d(TAG, "reqQueue is empty");
            disconnect();
            setOverallProgress(100, "Finished");

            finish();

            return false;
        }
    }

    /**
     * Each packet is a 3-byte header (opcode, 0xF0, total request length as one byte) plus up to
     * 17 payload bytes, posted 20 ms later on the UI handler. A 40-byte request goes out as
     * packets of 20, 20 and 9 bytes, with offset moving 0, 17, 34, 40.
     */
    public final void writeRequestPart(final BluetoothGattCharacteristic writeChar) {

        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    int realLen = Math.min(17, requestBytes.length - offset);
                    byte[] requestBytesWithHeader = new byte[realLen + 3];
                    requestBytesWithHeader[0] = (byte) BCBeaconOpcode.BC_BEACON_OPCODE_REQUEST_DATA.getValue();
                    requestBytesWithHeader[1] = (byte) 0xF0;
                    requestBytesWithHeader[2] = (byte) requestBytes.length;
                    System.arraycopy(requestBytes, offset, requestBytesWithHeader, 3, realLen);
                    BCLog.Log.d(TAG, "[%s] total %d,offset %d,len %d,real len %d", HexUtils.toHexString(requestBytes), requestBytes.length, offset, realLen, realLen + 3);
                    writeChar.setValue(requestBytesWithHeader);
                    gatt.writeCharacteristic(writeChar);
                    offset += realLen;
                    sentBytes += realLen;

                    setDataTXProgress((int) (sentBytes * 100.0f / totalBytes), "Sending...");

                } catch (Exception e) {
                    e.printStackTrace();
                    failedWithErrorDescription("writing request part failed.");
                }
            }
        }, 20);

    }

    public byte[] responseBuffer;
    public int receivedLength;
    public List<Object> responseParts;

    /**
     * Reassembles one reply from indication fragments. Byte 0 is read as an unsigned total length
     * (0xC8 gives 200), and the buffer is sized from the first fragment. Up to 19 payload bytes
     * per fragment are copied, capped at the room left.
     */
    public void handleResponseBytes(byte[] respondBytes) {

        if (respondBytes != null && respondBytes.length > 0) {
            // First byte is the unsigned total length of the response part
            int len = respondBytes[0];
            if (len < 0) {
                len += 256;
            }
            if (responseBuffer == null) {
                responseBuffer = new byte[len];
                receivedLength = 0;
            }
            int realLen = Math.min(19, respondBytes.length - 1);
            realLen = Math.min(realLen, responseBuffer.length - receivedLength);
            System.arraycopy(respondBytes, 1, responseBuffer, receivedLength, realLen);
            receivedLength += realLen;

            // Replies fill 25 to 95 percent: each finished reply adds 70 / parts, and the current
            // reply adds its received share. With 2 parts, none done and 10 of 20 bytes in: 0 + 25
            // + 10*70/20/2 = 42.5, shown as 42.
            setOverallProgress((int) (responseParts.size() * 70.0f / requestParts.size() + 25.0f + receivedLength * 70.0f / len / requestParts.size()), "Sending");

            if (receivedLength >= len) {

                // Decoded with the platform default charset. The string is stored in
                // responseParts, while the callback gets a copy of the raw bytes.
                String str = new String(responseBuffer);
                BCLog.Log.d(TAG, "%d of %d received. current part: %s", receivedLength, len, str);

                if (getBeaconCommandCallback() != null) {
                    byte[] respondBytesDD = new byte[responseBuffer.length];
                    System.arraycopy(responseBuffer, 0, respondBytesDD, 0, responseBuffer.length);
                    ByteBuffer bb = ByteBuffer.wrap(respondBytesDD);
                    getBeaconCommandCallback().onDidResponseData(Arrays.asList(bb));
                }

                // Clearing the buffer makes the next fragment start a new reply with its own
                // length byte.
                responseBuffer = null;
                receivedLength = 0;
                responseParts.add(str);

                // The count of replies, not the queue, decides completion. Otherwise the next
                // request is loaded and its first chunk written directly, since indications are
                // already enabled.
                if (responseParts.size() == requestParts.size()) {

                    BCLog.Log.d(TAG, "receive finished, responseDataArray.size: %d", responseParts.size());
                    disconnect();
                    setOverallProgress(100, "Finished");

                    finish();

                } else {

                    if (this.loadNextRequest()) {
                        writeRequestPart(gattService.getCharacteristic(WRITE_UUID));
                    }
                }
            }
        }
    }

    /**
     * requestParts keeps every part for counting and progress, while requestQueue is drained one
     * part per request.
     */
    public List<ByteBuffer> requestParts = new ArrayList<>();
    public Queue<ByteBuffer> requestQueue = new ConcurrentLinkedQueue<>();

    /**
     * Must be called before connecting. It fills the queue, resets responseParts, which
     * handleResponseBytes needs non-null, and recomputes the byte totals.
     */
    public void setRequestParts(List<ByteBuffer> requestParts) {

        this.requestParts.clear();
        this.requestParts.addAll(requestParts);
        requestQueue.addAll(this.requestParts);
        this.responseParts = new ArrayList<>();

        computeTotalBytes();
    }

    public final void computeTotalBytes() {

        totalBytes = 0;
        for (ByteBuffer part : this.requestParts) {
            totalBytes += part.capacity();
        }
        this.sentBytes = 0;

        BCLog.Log.d(TAG, "total bytes: %d", totalBytes);
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    // Remaining attempts to re-discover services when the characteristics are missing
    public int pendingCount;

    // True while a re-discovery runs for a request that is already loaded
    private boolean rediscovering;
}
