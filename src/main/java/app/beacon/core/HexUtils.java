package app.beacon.core;

import java.util.Locale;

public class HexUtils {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String toHexString(byte[] bytes) {
        return toHexString(bytes, false);
    }

    /**
     * Upper-case hex, two digits a byte; with spaced, the bytes are separated by a space. Null gives null.
     */
    public static String toHexString(byte[] bytes, boolean spaced) {
        if (bytes == null) {
            return null;
        }
        StringBuilder hex = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (spaced && i > 0) {
                hex.append(' ');
            }
            hex.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0F]).append(HEX_DIGITS[bytes[i] & 0x0F]);
        }
        return hex.toString();
    }

    public static String bytesToHex(byte[] bytes) {
        return toHexString(bytes, false);
    }

    /** Parses pairs of hex digits (either case); null gives null. */
    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        String digits = hex.trim().toUpperCase(Locale.US);
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
