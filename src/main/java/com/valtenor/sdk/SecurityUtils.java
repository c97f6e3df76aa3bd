package com.valtenor.sdk;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the SDK's native security library (its .so is not in the first commit, so no System.loadLibrary):
 * the three native login transforms cannot be had and throw; computeHash is the firmware file digest.
 */
public class SecurityUtils {

    public static Object nativeConverter(byte[] water, byte[] key) {
        throw new UnsupportedOperationException("native security library not available");
    }

    public static byte[] nativeTransform(byte[] water, byte[] passcode, byte[] iv) {
        throw new UnsupportedOperationException("native security library not available");
    }

    public static Object nativeCompositor(byte loudness, int transferSpeed, byte powerAt1m, byte beaconMode,
                                          int majorCode, int minorCode, int natsVersionNumber, int multiplier) {
        throw new UnsupportedOperationException("native security library not available");
    }

    /** The SHA-256 of a firmware file as lower-case hex (compared ignoring case). */
    public static String computeHash(byte[] bytes) {
        try {
            return app.beacon.core.HexUtils.toHexString(MessageDigest.getInstance("SHA-256").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
