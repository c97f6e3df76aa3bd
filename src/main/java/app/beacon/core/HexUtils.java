/*
 * Converts byte arrays to upper-case hex text and back. Both one-argument encoders call the
 * two-argument toHexString, and hexToBytes parses each pair of digits with Integer.parseInt in
 * base 16. A null argument gives null in both directions, and a non-hex pair throws
 * NumberFormatException.
 */
package app.beacon.core;

/**
 * Hex text of byte arrays and back.
 */
public class HexUtils {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    public static String toHexString(byte[] bytes) {
        return toHexString(bytes, false);
    }

    /**
     * Upper-case hex digits, two per byte; with spaced, a space between bytes.
     */
    public static String toHexString(byte[] bytes, boolean spaced) {
        if (bytes == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (spaced && i > 0) {
                builder.append(' ');
            }
            // The high nibble comes first. For 0xA5, the byte value is -91. Then -91 >> 4 is -6,
            // which the mask turns into 10 ('A'), and -91 & 0x0F is 5.
            builder.append(DIGITS[(bytes[i] >> 4) & 0x0F]).append(DIGITS[bytes[i] & 0x0F]);
        }
        return builder.toString();
    }

    public static String bytesToHex(byte[] bytes) {
        return toHexString(bytes, false);
    }

    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        // An odd-length string drops its last digit: "ABC" yields the single byte 0xAB.
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
