/*
 * Drives the GATT link to one reader on top of the Nordic BLE library. isRequiredServiceSupported
 * finds the service's write and notify characteristics, and initialize attaches ReaderDataCallback
 * to the notify characteristic before enabling notifications. It reports onReady when the enable
 * succeeds. Outgoing traffic is written to the write characteristic, either as TLS bytes split
 * into handle-tagged packets by PacketSplitter or as one eight-byte access command. The
 * characteristics are shared between the GATT callback and the send methods and are cleared on
 * disconnect, so sends need a completed discovery. setCallbacks must come before connecting, since
 * GATT events are forwarded to callbacks.
 */
package com.norvevik.mobileaccesscore;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;

import java.nio.ByteBuffer;
import java.util.UUID;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.BleManagerCallbacks;
import no.nordicsemi.android.ble.callback.FailCallback;
import no.nordicsemi.android.ble.callback.SuccessCallback;
import no.nordicsemi.android.ble.callback.WriteProgressCallback;
import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.ble.data.DataSplitter;

class ReaderBleManager extends BleManager {
    private static final UUID NOTIFY_UUID = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final UUID SERVICE_UUID = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final UUID WRITE_UUID = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    ReaderCallbacks callbacks;
    private BluetoothGattCharacteristic notifyChar;
    private BluetoothGattCharacteristic writeChar;
    /**
     * Reset to true on disconnect, and cleared in isRequiredServiceSupported when the write
     * characteristic lacks the write-with-response property.
     */
    private boolean writeWithResponse = true;

    /**
     * Splits a message into packets of [20, handle low byte, handle high byte, payload]. maxLength
     * limits the whole packet, so each payload is 3 bytes shorter. With 50 bytes and maxLength 23,
     * chunks 0-2 carry 20, 20 and 10 bytes, and chunk 3 returns null, which ends the write.
     */
    private class PacketSplitter implements DataSplitter {
        int messageId;

        PacketSplitter(int i) {
            this.messageId = i;
        }

        @Override
        public byte[] chunk(byte[] data, int eventId, int maxLength) {
            int payloadLength = maxLength - 3;
            int offset = eventId * payloadLength;
            int len = Math.min(payloadLength, data.length - offset);
            if (len <= 0) {
                return null;
            }
            byte[] packet = new byte[(len + 3)];
            packet[0] = (byte) 20;
            packet[1] = (byte) this.messageId;
            // Only the low 16 bits of the handle are sent, low byte first: handle 261 gives bytes
            // 5 and 1, and -1 gives 255 and 255.
            packet[2] = (byte) (this.messageId >>> 8);
            System.arraycopy(data, offset, packet, 3, len);
            return packet;
        }
    }

    class GattCallback extends BleManagerGattCallback {
        // Enclosing manager, used by the notification callback.
        final ReaderBleManager owner = ReaderBleManager.this;

        private GattCallback() {
            super();
        }

        @Override
        protected void initialize() {
            super.initialize();
            // The data callback is registered before notifications are enabled, so packets
            // arriving right after the enable are not missed. onReady is reported only once the
            // enable request succeeds.
            setNotificationCallback(ReaderBleManager.this.notifyChar).with(new ReaderDataCallback(this));
            enableNotifications(ReaderBleManager.this.notifyChar).done(new SuccessCallback() {
                public void onRequestCompleted(BluetoothDevice device) {
                    callbacks.onReady(device);
                }
            }).enqueue();
        }

        @Override
        protected boolean isRequiredServiceSupported(BluetoothGatt gatt) {
            boolean supported = false;
            BluetoothGattService service = gatt.getService(ReaderBleManager.SERVICE_UUID);
            if (service != null) {
                writeChar = service.getCharacteristic(WRITE_UUID);
                notifyChar = service.getCharacteristic(NOTIFY_UUID);
            }
            boolean writeRequest = false;
            boolean writeCommand = false;
            // Property bit 8 is write with response and bit 4 is write without response. With bit
            // 8 the default write type (2) is set; otherwise the type is left as the
            // characteristic reports it.
            if (writeChar != null) {
                int rxProperties = writeChar.getProperties();
                writeRequest = (rxProperties & 8) > 0;
                writeCommand = (rxProperties & 4) > 0;
                if (writeRequest) {
                    writeChar.setWriteType(2);
                } else {
                    writeWithResponse = false;
                }
            }
            // The link counts as supported only when both characteristics exist and the write
            // characteristic allows at least one write mode.
            if (!(writeChar == null || notifyChar == null || (!writeRequest && !writeCommand))) {
                supported = true;
            }
            return supported;
        }

        @Override
        protected void onDeviceDisconnected() {
            // Callbacks are told first, then the discovered characteristics are dropped, so a
            // later connection must find them again.
            callbacks.onDisconnected();
            writeChar = null;
            notifyChar = null;
            writeWithResponse = true;
        }

        // The library calls onDeviceDisconnected right after this, and the clean-up is done there.
        protected void onServicesInvalidated() {
        }
    }

    interface ReaderCallbacks extends BleManagerCallbacks {
        void onReady(BluetoothDevice device);

        void onMtuChanged(int mtu);

        void onPayloadReceived(int handle, byte[] data);

        void onDisconnected();

        void onStatusReceived(int requestId, boolean status);

        void onPingRequested(int requestId, boolean requested);

        void onSessionClosed();
    }

    public ReaderBleManager(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    protected BleManagerGattCallback getGattCallback() {
        return new GattCallback();
    }

    @Override
    public void log(int priority, String message) {
        if (priority >= 5) {
            // Only priorities 5 and up (WARN, ERROR and ASSERT in android.util.Log) are logged;
            // verbose, debug and info library messages are dropped.
            OpenpathLogging.v("Ble Manager(" + (priority == 5 ? "WARN" : priority == 6 ? "ERROR" : priority == 7 ? "ASSERT" : "") + "): " + message);
        }
    }

    void setCallbacks(ReaderCallbacks cb) {
        this.callbacks = cb;
    }

    void writeTlsChunks(int handle, byte[] bytes, WriteProgressCallback callback) {
        // The library calls PacketSplitter.chunk with increasing indices until it returns null,
        // sending each packet as its own write and reporting it through callback. A failure is
        // only logged.
        writeCharacteristic(this.writeChar, new Data(bytes)).split(new PacketSplitter(handle), callback).fail(new FailCallback() {
            public void onRequestFailed(BluetoothDevice device, int status) {
                OpenpathLogging.v("send tls data failed");
            }
        }).enqueue();
    }

    void sendAccessCommand(int sessionId, boolean unlock) {
        // The layout is [3, 1 to unlock or 0, 1, 112, sessionId as four big-endian bytes];
        // sessionId 258 ends in 0, 0, 1, 2.
        byte[] payload = new byte[8];
        payload[0] = (byte) 3;
        payload[1] = (byte) (unlock ? 1 : 0);
        payload[2] = (byte) 1;
        payload[3] = (byte) 112;
        System.arraycopy(ByteBuffer.allocate(4).putInt(sessionId).array(), 0, payload, 4, 4);
        writeCharacteristic(this.writeChar, new Data(payload)).enqueue();
    }

    // Lets the notification callback reach the protected MTU override.
    void applyMtu(int mtu) {
        overrideMtu(mtu);
    }

    @Override
    protected boolean shouldClearCacheWhenDisconnected() {
        // Makes the library clear the device's GATT cache on disconnect, so services are
        // discovered afresh on the next connection.
        return true;
    }
}
