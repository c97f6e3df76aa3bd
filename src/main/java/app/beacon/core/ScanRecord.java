/*
 * Holds one BLE scan result and splits its raw advertisement into name, service data and
 * manufacturer data. The constructor stores its inputs and calls parse at once, so the parsed
 * fields are ready when construction returns. parse walks length-type-value structures, keeps a
 * local name, fills serviceData keyed by the first two data bytes, and copies manufacturer data;
 * other types are skipped.
 */
package app.beacon.core;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import com.valtenor.sdk.BCLog;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ScanRecord {
    public ScanRecord(BluetoothDevice device_, UUID deviceUuid_, Date discoveredAt_, String fallbackName_, int rssi_, byte[] rawBytes_) {
        this.device = device_;
        this.deviceUuid = deviceUuid_;
        this.fallbackName = fallbackName_;
        this.rssi = rssi_;
        this.rawBytes = rawBytes_;
        // serviceData starts empty so parse can add to it, and getServiceData returns an empty map
        // rather than null when no service data is present.
        this.serviceData = new HashMap<>();
        this.manufacturerData = null;

        parse();
    }

    public BluetoothDevice device;

    public BluetoothDevice getDevice() {
        return device;
    }

    public byte[] manufacturerData;
    public byte[] getManufacturerData() {
        return manufacturerData;
    }

    public String name;
    public String fallbackName;

    @SuppressWarnings({"unused", "WeakerAccess"})
    public String getName() {
        // A blank parsed name falls back to the name passed to the constructor.
        if (BeaconUtils.isBlank(name)) {
            return fallbackName;
        }

        return name;
    }

    public int rssi;

    public int getRssi() {
        return rssi;
    }

    public UUID deviceUuid;

    public UUID getDeviceUuid() {
        return deviceUuid;
    }

    public byte[] rawBytes;

    public byte[] getRawBytes() {
        return rawBytes;
    }

    public Map<ParcelUuid, byte[]> serviceData;

    public Map<ParcelUuid, byte[]> getServiceData() {
        return serviceData;
    }

    @SuppressWarnings("PointlessArithmeticExpression")
    public void parse() {
        if (rawBytes == null) {
            return;
        }
        int currentPos = 0;
        try {
            while (currentPos < rawBytes.length) {
                // length is unsigned int.
                int length = rawBytes[currentPos++] & 0xFF;
                if (length == 0) {
                    break;
                }
                // Note the length includes the length of the field type itself.
                length -= 1;
                // fieldType is unsigned int.
                int fieldType = rawBytes[currentPos++] & 0xFF;
                byte firstByte;
                byte secondByte;
                byte flags;
                switch (fieldType) {
                    case 0x01: // Flags
                        flags = rawBytes[currentPos];
                        break;
                    case 0x08: // Short local device name
                    case 0x09: // Complete local device name
                        // A 15-byte name starting with "BC" is cut to 9 bytes, and parsing resumes after them.
                        if (length == 15 && rawBytes[currentPos] == 'B' && rawBytes[currentPos + 1] == 'C') {
                            length = 9;
                        }
                        // Decodes the name with the platform default charset.
                        String localName = new String(rawBytes, currentPos, length);
                        name = localName;
                        break;
                    case 0x0A: // Tx Power
                        byte txPowerLevel = rawBytes[currentPos];
                        break;
                    case 0x16: // Service Data
                        // The first two data bytes become the map key and the rest is the value; a
                        // later structure with the same key replaces the earlier one.
                        ParcelUuid serviceDataUuid = BeaconScanner.toParcelUuid(copyRange(rawBytes, currentPos, 2));
                        byte[] serviceDataArray = copyRange(rawBytes, currentPos + 2, length - 2);
                        serviceData.put(serviceDataUuid, serviceDataArray);
                        break;
                    case 0xff: // Manufacturer Specific data
                        secondByte = rawBytes[currentPos + 1];
                        firstByte = rawBytes[currentPos];
                        // The copy includes all the data bytes, the leading two included.
                        manufacturerData = copyRange(rawBytes, currentPos, length);
                        break;
                    default:
                        break;
                }

                // Skips the data bytes. For example, 02 01 06 gives length 2; removing the type
                // byte leaves 1, so the next structure starts three bytes on.
                currentPos += length;
            }
        } catch (Exception ex) {
            BCLog.Log.e("BCScanRecord", "unable to parse scan record: %s", Arrays.toString(rawBytes));
        }
    }

    @Override
    public String toString() {
        return String.format("%s, %s, %d, %s", getName(), device.getAddress(), getRssi(), HexUtils.toHexString(getRawBytes()));
    }

    /**
     * Returns the bytes from srcBytes at the given offset with the given length
     */
    public final byte[] copyRange(byte[] srcBytes, int offset, int length) {
        byte[] destBytes = new byte[length];
        System.arraycopy(srcBytes, offset, destBytes, 0, length);
        return destBytes;
    }
}
