package com.valtenor.sdk;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the SDK's native security library (its .so is not in the first commit, so no System.loadLibrary):
 * the three native transforms cannot be had. The two milk makers give no milk (null), which their callers already
 * turn into a failed login; the version-line compositor, whose caller has no such path, throws. Logins the SDK can
 * do here are the key ones, whose milk comes from the server (beacons/{id}/milk). computeHash is the firmware file
 * digest.
 */
public class SecurityUtils {

    public static Object nativeConverter(byte[] water, byte[] key) {
        return null;
    }

    public static byte[] nativeTransform(byte[] water, byte[] passcode, byte[] iv) {
        return null;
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
