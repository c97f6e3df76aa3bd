/*
 * Decodes reader notifications by their first byte and forwards each to the manager's
 * ReaderCallbacks. Multi-byte fields are read little-endian with the Nordic Data helpers. Empty
 * packets, packets too short for their type and unknown types are ignored.
 */
package com.norvevik.mobileaccesscore;

import android.bluetooth.BluetoothDevice;

import java.util.Random;

import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.data.Data;

class ReaderDataCallback implements DataReceivedCallback {
        final ReaderBleManager.GattCallback gattCallback;

        ReaderDataCallback(ReaderBleManager.GattCallback gattCallback) {
                this.gattCallback = gattCallback;
        }

        @Override
        public void onDataReceived(BluetoothDevice device, Data data) {
                int readerHandle;
                if (data.size() < 1) {
                        return;
                }
                switch (data.getByte(0).byteValue()) {
                        case (byte) 2:
                                if (data.size() < 2) {
                                        break;
                                }
                                // Byte 1 is read as an unsigned 8-bit value (format 17), so it is
                                // at most 255. The manager's MTU gets 3 more, while callbacks see
                                // the reported value.
                                int mtu = data.getIntValue(17, 1).intValue();
                                this.gattCallback.owner.applyMtu(mtu + 3);
                                this.gattCallback.owner.callbacks.onMtuChanged(mtu);
                                break;
                        case (byte) 4:
                                if (data.size() < 4) {
                                        break;
                                }
                                // Bytes 1-2 as unsigned 16-bit (format 18) give the request id,
                                // and byte 3 equal to 1 means success: [4, 42, 0, 1] reports 42,
                                // true.
                                int requestId = data.getIntValue(18, 1).intValue();
                                this.gattCallback.owner.callbacks.onStatusReceived(requestId, data.getByte(3).byteValue() == (byte) 1);
                                break;
                        case (byte) 5:
                                this.gattCallback.owner.callbacks.onSessionClosed();
                                break;
                        case (byte) 10:
                                // Without the four-byte id at offsets 1-4 (format 20, unsigned
                                // 32-bit cast to int), a random non-negative id is used.
                                int id = new Random().nextInt() & Integer.MAX_VALUE;
                                if (data.size() >= 5) {
                                        id = data.getIntValue(20, 1).intValue();
                                }
                                this.gattCallback.owner.callbacks.onPingRequested(id, true);
                                break;
                        case (byte) 20:
                                if (data.size() < 3) {
                                        break;
                                }
                                // The same layout PacketSplitter writes: [20, 5, 1, a, b] gives
                                // handle 261 and payload [a, b], and a 3-byte packet gives an
                                // empty payload.
                                readerHandle = data.getIntValue(18, 1).intValue();
                                byte[] payload = new byte[(data.size() - 3)];
                                for (int i = 0; i < payload.length; i++) {
                                        payload[i] = data.getByte(i + 3).byteValue();
                                }
                                this.gattCallback.owner.callbacks.onPayloadReceived(readerHandle, payload);
                                break;
                }
        }
}
