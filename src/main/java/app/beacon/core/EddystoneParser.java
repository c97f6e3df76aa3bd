/*
 * Decodes Eddystone service data from a BLE advertisement into string maps keyed by BC_AD_DATA_*
 * names. parse takes the bytes stored under the Eddystone service UUID and detectFrameType reads
 * the first byte. The matching parseX method then fills a frame holder with readXFrame and
 * converts it with toXMap. Each stage returns false or null for input it rejects, and parse passes
 * that null on, as it does for unknown frame types. The two SparseArrays expand the compressed
 * scheme prefix and the single-byte URL codes.
 */
package app.beacon.core;

import android.os.ParcelUuid;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public class EddystoneParser {

    /**
     * Lookup key for parse; a record with no entry under it gives null bytes, an UNKNOWN frame and
     * a null result.
     */
    public static ParcelUuid eddystoneServiceUuid = BeaconScanner.toParcelUuid(new byte[]{(byte) 0xAA, (byte) 0xFE});

    public enum FrameType {
        UNKNOWN((byte) 0xFF),
        UID((byte) 0x00),
        URL((byte) 0x10),
        TELEMETRY((byte) 0x20);

        public byte typeCode;

        FrameType(byte typeCode_) {
            typeCode = typeCode_;
        }

        public byte getTypeCode() {
            return typeCode;
        }
    }

    @SuppressWarnings("unused")
    public static class UidFrame {
        public byte frameType;
        /**
         * Holds the signed TX power byte widened to char, so a negative byte sign-extends;
         * toUidMap casts it back through byte to recover the value.
         */
        public char txPower;
        public byte[] namespaceId = new byte[16];
        public byte[] instanceId = new byte[2];
    }

    @SuppressWarnings("unused")
    public static class UrlFrame {
        public byte frameType;
        public char txPower;
        public byte urlScheme;
        public byte[] urlData;
        public byte urlLength;
    }

    @SuppressWarnings("unused")
    public static class TelemetryFrame {
        public byte frameType;
        public char version;
        /**
         * These arrays are filled in frame order by readTelemetryFrame and decoded big-endian by
         * toTelemetryMap.
         */
        public byte[] batteryBytes = new byte[2];
        public byte[] temperatureBytes = new byte[2];
        public byte[] advCountBytes = new byte[4];
        public byte[] uptimeBytes = new byte[4];
    }

    /**
     * The index is the third frame byte; toUrlMap prepends the matching prefix, or nothing if the
     * index is not listed.
     */
    public static final SparseArray<String> URL_SCHEMES = new SparseArray<String>() {
        {
            put(0, "http://www.");
            put(1, "https://www.");
            put(2, "http://");
            put(3, "https://");
            put(4, "urn:uuid:");
        }
    };
    /**
     * Bytes 0 to 13 in the URL body expand to these suffixes; any other byte is appended as a
     * single character.
     */
    public static final SparseArray<String> URL_CODES = new SparseArray<String>() {
        {
            put(0, ".com/");
            put(1, ".org/");
            put(2, ".edu/");
            put(3, ".net/");
            put(4, ".info/");
            put(5, ".biz/");
            put(6, ".gov/");
            put(7, ".com");
            put(8, ".org");
            put(9, ".edu");
            put(10, ".net");
            put(11, ".info");
            put(12, ".biz");
            put(13, ".gov");
        }
    };

    public static Map<String, String> parse(Map<ParcelUuid, byte[]> serviceData_) {
        byte[] bytes = serviceData_.get(eddystoneServiceUuid);

        FrameType frameType = detectFrameType(bytes);
        if (frameType == FrameType.TELEMETRY) {
            return parseTelemetry(bytes);
        } else if (frameType == FrameType.UID) {
            return parseUid(bytes);
        } else if (frameType == FrameType.URL) {
            return parseUrl(bytes);
        } else {
            return null;
        }
    }

    public static Map<String, String> parseUid(byte[] uidFrameBytes_) {
        UidFrame uidFrame = new UidFrame();
        if (readUidFrame(uidFrame, uidFrameBytes_)) {
            return toUidMap(uidFrame);
        } else {
            return null;
        }
    }

    public static Map<String, String> parseUrl(byte[] urlFrameBytes_) {
        UrlFrame urlFrame = new UrlFrame();
        if (readUrlFrame(urlFrame, urlFrameBytes_)) {
            return toUrlMap(urlFrame);
        } else {
            return null;
        }
    }

    public static FrameType detectFrameType(byte[] frameBytes_) {
        FrameType frameType = FrameType.UNKNOWN;
        // Null frames, frames of fewer than two bytes, and any first byte other than the three
        // listed codes all stay UNKNOWN.
        if (frameBytes_ != null && frameBytes_.length > 1) {
            byte type = frameBytes_[0];
            if (type == FrameType.UID.getTypeCode()) {
                frameType = FrameType.UID;
            } else if (type == FrameType.TELEMETRY.getTypeCode()) {
                frameType = FrameType.TELEMETRY;
            } else if (type == FrameType.URL.getTypeCode()) {
                frameType = FrameType.URL;
            }
        }
        return frameType;
    }

    public static Map<String, String> parseTelemetry(final byte[] telemetryFrameBytes_) {
        TelemetryFrame telemetryFrame = new TelemetryFrame();
        if (readTelemetryFrame(telemetryFrame, telemetryFrameBytes_)) {
            return toTelemetryMap(telemetryFrame);
        } else {
            return null;
        }
    }

    public static boolean readTelemetryFrame(TelemetryFrame tmFr_, final byte[] tmFrBytes_) {

        // Sanity check length and frameType.
        if (tmFrBytes_ == null || tmFrBytes_.length != 14 || tmFrBytes_[0] != FrameType.TELEMETRY.getTypeCode()) {
            return false;
        }

        // index walks the frame and each copy advances it by the destination array's length, so
        // the field order here must match the layout.
        int index = 0;
        tmFr_.frameType = tmFrBytes_[index++];
        tmFr_.version = (char) tmFrBytes_[index++];

        System.arraycopy(tmFrBytes_, index, tmFr_.batteryBytes, 0, tmFr_.batteryBytes.length);
        index += tmFr_.batteryBytes.length;

        System.arraycopy(tmFrBytes_, index, tmFr_.temperatureBytes, 0, tmFr_.temperatureBytes.length);
        index += tmFr_.temperatureBytes.length;

        System.arraycopy(tmFrBytes_, index, tmFr_.advCountBytes, 0, tmFr_.advCountBytes.length);
        index += tmFr_.advCountBytes.length;

        System.arraycopy(tmFrBytes_, index, tmFr_.uptimeBytes, 0, tmFr_.uptimeBytes.length);

        // Length matches, frameType matches, parsing should be good.
        return true;
    }

    public static boolean readUidFrame(UidFrame uidFr_, final byte[] uidFrBytes_) {
        // Sanity check.
        if (uidFrBytes_ == null || uidFr_ == null) {
            return false;
        }

        // Check the frame type.
        if (uidFrBytes_[0] != FrameType.UID.getTypeCode()) {
            return false;
        }

        // Check the length of the array.
        if (uidFrBytes_.length != 20
                && uidFrBytes_.length != 20 - uidFr_.instanceId.length) {

            return false;
        }

        int index = 0;
        uidFr_.frameType = uidFrBytes_[index++];
        uidFr_.txPower = (char) uidFrBytes_[index++];
        // Copies the 16 namespace bytes starting at offset 2, right after the type and TX power
        // bytes.
        System.arraycopy(uidFrBytes_, index, uidFr_.namespaceId, 0, uidFr_.namespaceId.length);

        // Length matches, frameType matches, parsing should be good.
        return true;
    }

    public static boolean readUrlFrame(UrlFrame urlFr_, final byte[] urlFrBytes_) {
        // Sanity check.
        if (urlFrBytes_ == null || urlFr_ == null) {
            return false;
        }

        // Check the frame type.
        if (urlFrBytes_[0] != FrameType.URL.getTypeCode()) {
            return false;
        }

        // Check the length of the array.
        int lengthRequired = (1 + 1 + 1);
        if (urlFrBytes_.length - lengthRequired < 0) {
            return false;
        }

        int index = 0;
        urlFr_.frameType = urlFrBytes_[index++];
        urlFr_.txPower = (char) urlFrBytes_[index++];
        urlFr_.urlScheme = urlFrBytes_[index++];
        // length is now known.

        int urlDataLength = urlFrBytes_.length - index;
        // Only a body of two or more bytes is copied; otherwise urlData stays null and urlLength
        // stays 0, so toUrlMap emits only the scheme prefix.
        if (urlDataLength > 1) {
            urlFr_.urlData = new byte[urlDataLength];
            urlFr_.urlLength = (byte) urlDataLength;

            System.arraycopy(urlFrBytes_, index, urlFr_.urlData, 0, urlDataLength);
        }

        // Length matches, frameType matches, parsing should be good.
        return true;
    }

    public static Map<String, String> toTelemetryMap(final TelemetryFrame eddystoneTelemetryFrame_) {

        // Temperature is 8.8 fixed point: the signed high byte plus the low byte over 256, so 0x17
        // 0x80 gives 23 + 128/256 = 23.5.
        float temperatureFl = (float) eddystoneTelemetryFrame_.temperatureBytes[0] + ((float) (eddystoneTelemetryFrame_.temperatureBytes[1] & 0xff) / 256.0f);
        // Battery is a big-endian unsigned 16-bit value, divided by 1000 below; 0x0B 0xB8 is 3000
        // and is reported as "3.0".
        int batteryVoltageInt = (eddystoneTelemetryFrame_.batteryBytes[0] & 0xff) << 8 | (eddystoneTelemetryFrame_.batteryBytes[1] & 0xff);
        // Each byte is masked with 0xff before it is widened and shifted, so bytes of 0x80 or
        // above do not sign-extend, and the 32-bit result fits in a long without going negative.
        long uptimeLong = ((long) (eddystoneTelemetryFrame_.uptimeBytes[0] & 0xff) << 24L) | ((long) (eddystoneTelemetryFrame_.uptimeBytes[1] & 0xff) << 16L) | ((long) (eddystoneTelemetryFrame_.uptimeBytes[2] & 0xff) << 8L) | ((long) (eddystoneTelemetryFrame_.uptimeBytes[3] & 0xff));
        long adCounLong = ((long) (eddystoneTelemetryFrame_.advCountBytes[0] & 0xff) << 24L) | ((long) (eddystoneTelemetryFrame_.advCountBytes[1] & 0xff) << 16L) | ((long) (eddystoneTelemetryFrame_.advCountBytes[2] & 0xff) << 8L) | ((long) (eddystoneTelemetryFrame_.advCountBytes[3] & 0xff));

        Map<String, String> result = new HashMap<>();

        result.put("BC_AD_DATA_TYPE_KEY", "BC_AD_DATA_TYPE_EDDYSTONE_TEL_KEY");
        result.put("BC_AD_DATA_TEMP_KEY", String.valueOf(temperatureFl));
        result.put("BC_AD_DATA_BATTERY_VOLTAGE_KEY", String.valueOf((float) batteryVoltageInt / 1000.0f)); // in Volts.
        result.put("BC_AD_DATA_AD_COUNT_KEY", String.valueOf(adCounLong));
        // The uptime counter is divided by 10 with integer division, so a count of 125 is reported
        // as 12.
        result.put("BC_AD_DATA_UPTIME_IN_SECONDS_KEY", String.valueOf((uptimeLong / 10))); // in seconds.

        return result;
    }

    public static Map<String, String> toUidMap(final UidFrame eddystoneUidFrame_) {

        String namespaceStr = HexUtils.toHexString(eddystoneUidFrame_.namespaceId, false);

        @SuppressWarnings("UnnecessaryLocalVariable") Map<String, String> result = new HashMap<>();

        result.put("BC_AD_DATA_TYPE_KEY", "BC_AD_DATA_TYPE_EDDYSTONE_UID_KEY");
        // The (byte) cast undoes the sign extension from readUidFrame: 0xEB is stored as char
        // 0xFFEB and reported as "-21".
        result.put("BC_AD_DATA_TX_POWER_LEVEL_KEY", String.valueOf((int) (byte) eddystoneUidFrame_.txPower));
        result.put("BC_AD_DATA_EDDYSTONE_UID_STRING_KEY", namespaceStr);

        return result;
    }

    public static Map<String, String> toUrlMap(final UrlFrame eddystoneUrlFrame_) {

        byte urlSchemeByte = eddystoneUrlFrame_.urlScheme;

        // The SparseArray key is the raw signed byte, so scheme bytes above 0x7F look up negative
        // keys and get no prefix.
        String scheme = URL_SCHEMES.get(urlSchemeByte);

        StringBuilder builder = new StringBuilder();
        if (scheme != null) {
            builder.append(scheme);
        }

        for (int i = 0; i < eddystoneUrlFrame_.urlLength; i++) {
            byte b = eddystoneUrlFrame_.urlData[i];
            String code = URL_CODES.get(b);
            if (code != null) {
                builder.append(code);
            } else {
                builder.append((char) b);
            }
        }

        Map<String, String> result = new HashMap<>();

        result.put("BC_AD_DATA_TYPE_KEY", "BC_AD_DATA_TYPE_EDDYSTONE_URL_KEY");
        result.put("BC_AD_DATA_EDDYSTONE_URL_STRING_KEY", builder.toString());
        // The scheme is reported as its numeric byte, not as the expanded prefix.
        result.put("BC_AD_DATA_EDDYSTONE_URL_SCHEME_KEY", String.valueOf(urlSchemeByte));

        return result;
    }
}
