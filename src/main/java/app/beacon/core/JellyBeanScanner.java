/*
 * Scans for Bluetooth LE devices with the adapter's older startLeScan and stopLeScan calls,
 * sharing one callback that hands each result, with the device name, to onDeviceScanned. A start
 * draws a new random scan ID, reports it and the start time to the observer, then starts the
 * adapter scan. A stop reports that same ID through getScanId before stopping. Both return false
 * when the adapter is missing or off, when the start is refused, or on any exception.
 */
package app.beacon.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.valtenor.sdk.BCBeaconRegion;
import com.valtenor.sdk.BCLog;

import java.util.List;
import java.util.UUID;

/**
 * A scanner using Bluetooth LE scanning support for Android Jelly Bean and around.
 */
public class JellyBeanScanner extends BleScheduledScanner {

    /**
     * The callback for reporting scan results.
     */
    public final BluetoothAdapter.LeScanCallback leScanCallback =
            new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(final BluetoothDevice device,
                                     final int rssi,
                                     final byte[] scanRecord) {
                    // The device name may be null, and it is passed on as it is.
                    onDeviceScanned(device, device.getName(), rssi, scanRecord);
                }

            };

    public JellyBeanScanner(ScanObserver delegate) {
        super(delegate);

        // The adapter may be null on a device without Bluetooth, so startBleScan and stopBleScan
        // both check it first.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    public boolean startBleScan() {
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            BCLog.Log.less("ValteNorBLEScannerJellyBean", "error: mBtAdapter == null || !mBtAdapter.isEnabled()");
            return false;
        }

        try {

            UUID uuid = UUID.randomUUID();

            // The ID is stored before the observer hears of the start, so the matching onScanStop
            // reports the same ID.
            setScanId(uuid);

            if(callback != null) {
                BCLog.Log.more("ValteNorBLEScannerJellyBean", "started scanning %s", stateName(getApplicationState()));

                // The observer is told of the start before the adapter call, so it hears of it
                // even if the start is then refused.
                callback.onScanStart(uuid.toString(), System.currentTimeMillis());
            }

            if (!bluetoothAdapter.startLeScan(leScanCallback)) {
                BCLog.Log.less("ValteNorBLEScannerJellyBean", "mBtAdapter could not start Le Scan");
                // The callback is passed to stopLeScan before false is returned.
                bluetoothAdapter.stopLeScan(leScanCallback);
                return false;
            }

            return true;

        } catch (Exception exception) {
            BCLog.Log.less("ValteNorBLEScannerJellyBean", "Could not start scanning: %s", exception);
            return false;
        }
    }

    @Override
    public boolean stopBleScan() {
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            BCLog.Log.less("ValteNorBLEScannerJellyBean", "error: mBtAdapter == null || !mBtAdapter.isEnabled()");
            return false;
        }

        try {
            BCLog.Log.d("ValteNorBLEScannerJellyBean", "stopped scanning");

            if(callback != null)
                callback.onScanStop(getScanId().toString(), System.currentTimeMillis());

            bluetoothAdapter.stopLeScan(leScanCallback);

            return true;
        } catch (Exception exception) {
            BCLog.Log.e("ValteNorBLEScannerJellyBean", "Could not stop scanning: %s", exception);
            return false;
        }
    }

    /**
     * Region changes have no effect on this scanner.
     */
    @Override
    public void onRegionsChanged(List<BCBeaconRegion> regions) {
    }
}
