/*
 * Declares what a GATT connection owner provides to command code: the service, a device lookup by
 * address and the open BluetoothGatt, plus callbacks for connection, disconnection and each
 * command's success or failure.
 */
package app.beacon.core;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;

import com.valtenor.sdk.BCBeaconCommand;
import com.valtenor.sdk.BCError;

public interface BeaconGattController {

    BluetoothGattService getService();

    BluetoothDevice getDeviceByAddress(String address);

    BluetoothGatt getGatt();

    void onDeviceConnected(BluetoothDevice device);

    void onCommandSent(BCBeaconCommand command);

    void onCommandFailed(BCBeaconCommand command, BCError error);

    void onDeviceDisconnected(BluetoothDevice device);
}
