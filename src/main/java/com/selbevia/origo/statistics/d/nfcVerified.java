/*
 * Builds a personalization-failed statistics event. The constructor hands the event type and three
 * key/value entries to the superclass. Their keys are built at run time by verifiedBleOpeningTypes
 * from the static character table. Their values are the terminal id passed through
 * OrigoDeviceEligibilityCallback.bleVerified, the name of the exception's error code, and the
 * exception's stack trace as text. The nfcVerified override returns a map with one entry whose
 * value is 1.
 */
package com.selbevia.origo.statistics.d;

import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.b.a.supportsSeamless;
import com.selbevia.origo.statistics.StatisticsEvent;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

public final class nfcVerified extends com.selbevia.origo.statistics.bleVerified {
    private static int OrigoDeviceEligibilityCallback_2;
    /**
     * This seed decides which key nfcVerified picks.
     */
    private static int bleVerified = 1;
    /**
     * The character table from which verifiedBleOpeningTypes copies a slice, using the offset and
     * length in its params.
     */
    private static char[] recommendedRssiSensitivity = {};

    public nfcVerified(String terminalHifId, MobileKeysException mobileKeysException) {
        super(StatisticsEvent.EventType.PERSONALIZATION_FAILED,
                new AbstractMap.SimpleEntry(verifiedBleOpeningTypes(new int[]{}, "", false).intern(),
                        com.selbevia.origo.a.OrigoDeviceEligibilityCallback.bleVerified(terminalHifId)),
                new AbstractMap.SimpleEntry(verifiedBleOpeningTypes(new int[]{}, "", true).intern(),
                        mobileKeysException.getErrorCode().name()),
                new AbstractMap.SimpleEntry(verifiedBleOpeningTypes(new int[]{}, "", true).intern(),
                        Arrays.toString(mobileKeysException.getStackTrace())));
    }

    @Override
    public final Map<String, Number> nfcVerified() {
        // Worked through with the seed 1: state is 16, 16 % 128 gives 16 to store, and 16 is even,
        // so the expression gives 97 and the else branch builds the key with reverse false. An odd
        // state would give 41 and reverse true.
        int state = bleVerified + 15;
        OrigoDeviceEligibilityCallback_2 = state % 128;
        String key;
        if ((state % 2 != 0 ? 41 : 97) != 97) {
            key = verifiedBleOpeningTypes(new int[]{}, "", true).intern();
        } else {
            key = verifiedBleOpeningTypes(new int[]{}, "", false).intern();
        }
        return Collections.singletonMap(key, 1);
    }

    // Decodes an obfuscated string from the shared character table.
    private static String verifiedBleOpeningTypes(int[] params, String mask, boolean reverse) {
        try {
            // A null mask skips the mask step below; when given, each mask byte decides whether
            // its character gets the extra +1.
            byte[] maskBytes = mask != null ? mask.getBytes("") : null;
            String result;
            // The loop index is a static field of supportsSeamless that all callers share, so the
            // whole build runs under this lock.
            synchronized (supportsSeamless.bleVerified) {
                // The params array holds, in order: the table offset, the length, the shift and
                // the rotation.
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = recommendedRssiSensitivity;
                char[] chars = new char[length];
                System.arraycopy(table, offset, chars, 0, length);
                if (maskBytes != null) {
                    char[] buffer = new char[length];
                    supportsSeamless.OrigoDeviceEligibilityCallback = 0;
                    char previous = '\0';
                    while (supportsSeamless.OrigoDeviceEligibilityCallback < length) {
                        if (maskBytes[supportsSeamless.OrigoDeviceEligibilityCallback] == 1) {
                            // Each output is twice the input, plus 1 where the mask byte is 1,
                            // minus the previous output. For example, input 3 with mask 1 after a
                            // start value of 0 gives 7, and a next input of 4 with mask 0 gives 8
                            // − 7 = 1.
                            buffer[supportsSeamless.OrigoDeviceEligibilityCallback] = (char) ((chars[supportsSeamless.OrigoDeviceEligibilityCallback]
                                    << 1) + 1 - previous);
                        } else {
                            buffer[supportsSeamless.OrigoDeviceEligibilityCallback] = (char) ((chars[supportsSeamless.OrigoDeviceEligibilityCallback]
                                    << 1) - previous);
                        }
                        previous = buffer[supportsSeamless.OrigoDeviceEligibilityCallback];
                        supportsSeamless.OrigoDeviceEligibilityCallback++;
                    }
                    chars = buffer;
                }
                // Rotates left by the rotation amount. For example, with length 5 and rotation 2,
                // split is 3, and "abcde" becomes "cdeab".
                if (rotation > 0) {
                    char[] buffer = new char[length];
                    System.arraycopy(chars, 0, buffer, 0, length);
                    int split = length - rotation;
                    System.arraycopy(buffer, 0, chars, split, rotation);
                    System.arraycopy(buffer, rotation, chars, 0, split);
                }
                // Reverses the characters, so "abc" becomes "cba".
                if (reverse) {
                    char[] buffer = new char[length];
                    supportsSeamless.OrigoDeviceEligibilityCallback = 0;
                    while (supportsSeamless.OrigoDeviceEligibilityCallback < length) {
                        buffer[supportsSeamless.OrigoDeviceEligibilityCallback] = chars[length
                                - supportsSeamless.OrigoDeviceEligibilityCallback - 1];
                        supportsSeamless.OrigoDeviceEligibilityCallback++;
                    }
                    chars = buffer;
                }
                if (shift > 0) {
                    supportsSeamless.OrigoDeviceEligibilityCallback = 0;
                    while (supportsSeamless.OrigoDeviceEligibilityCallback < length) {
                        // Subtracts the shift, which is params[2], from each character.
                        chars[supportsSeamless.OrigoDeviceEligibilityCallback] = (char) (chars[supportsSeamless.OrigoDeviceEligibilityCallback]
                                - params[2]);
                        supportsSeamless.OrigoDeviceEligibilityCallback++;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable throwable) {
            // Any failure, checked or not, is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic type erasure makes this cast unchecked, so the original throwable is thrown as
        // is; the RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
