/*
 * Statistics event of type KEY_REVOKED whose values are a single-entry map, built once per
 * instance during construction and returned by getValues. The map's key comes from decode, which
 * rebuilds characters from the static encodedChars table while holding DecoderState.LOCK. Both
 * createValues and getValues advance the static counter and index, so their current values depend
 * on how many events have been built and queried before.
 */
package com.selbevia.origo.statistics.events;

import com.decoder.state.DecoderState;
import com.selbevia.origo.statistics.StatisticsEvent;

import java.util.Collections;
import java.util.Map;

public final class KeyRevokedEvent extends com.selbevia.origo.statistics.BaseStatisticsEvent {
    private static int counter = 1;
    private static int index;
    private static char[] encodedChars = {};

    /**
     * Filled by the field initializer before the constructor body runs; the map cannot be modified
     * and maps its one key to -1.
     */
    private final Map<String, Number> values = createValues();

    public KeyRevokedEvent() {
        super(StatisticsEvent.EventType.KEY_REVOKED);
    }

    @Override
    public final Map<String, Number> getValues() {
        // Example after a single construction: counter is 7, so step is 130, index becomes 2,
        // nextStep is 71 and counter becomes 71; 71 is odd, so the stored map is returned at once.
        int step = counter + 123;
        int nextIndex = index = step % 128;
        int parity = step % 2;
        Map<String, Number> map = values;
        int nextStep = nextIndex + 69;
        counter = nextStep % 128;
        if ((nextStep % 2 == 0 ? 0 : 1) != 0) {
            return map;
        }
        try {
            ((KeyRevokedEvent) null).superHashCode();
            return map;
        } catch (Throwable e) {
            throw e;
        }
    }

    private static Map<String, Number> createValues() {
        // Starting from the initial counter of 1: step is 122, index becomes 122, then 122 + 13 =
        // 135 leaves counter at 7.
        int step = counter + 121;
        index = step % 128;
        Map map = Collections.singletonMap(((step % 2 != 0 ? 54 : 7) != 7
                ? decode(new int[]{}, "", false)
                : decode(new int[]{}, "", false)).intern(),
                -1);
        int supportedVersion = index + 13;
        counter = supportedVersion % 128;
        int parity = supportedVersion % 2;
        return map;
    }

    // Rebuilds a string from a slice of encodedChars: optional delta decoding, rotation, reversal and shift.
    private static String decode(int[] input, String seed, boolean reverse) {
        try {
            byte[] bytes = (byte[]) (seed != null ? seed.getBytes("") : seed);
            String result;
            // DecoderState.cursor is a shared static loop index, so holding the lock stops
            // concurrent decodes from moving each other's cursor.
            synchronized (DecoderState.LOCK) {
                // input holds, in order, the start offset and length of the slice taken from
                // encodedChars, the amount subtracted from each char at the end, and the rotation
                // count.
                int offset = input[0];
                int length = input[1];
                int decoded = input[2];
                int divider = input[3];
                char[] source = encodedChars;
                char[] temp = new char[length];
                System.arraycopy(source, offset, temp, 0, length);
                if (bytes != null) {
                    char[] buffer = new char[length];
                    DecoderState.cursor = 0;
                    char previous = '\0';
                    while (DecoderState.cursor < length) {
                        if (bytes[DecoderState.cursor] == 1) {
                            // Each output char is twice the input char, plus one when the matching
                            // seed byte is 1, minus the previous output char; input chars 3 and 4
                            // with bytes 1 and 0 give 7, then 8 - 7 = 1.
                            buffer[DecoderState.cursor] = (char) ((temp[DecoderState.cursor] << 1) + 1 - previous);
                        } else {
                            buffer[DecoderState.cursor] = (char) ((temp[DecoderState.cursor] << 1) - previous);
                        }
                        previous = buffer[DecoderState.cursor];
                        DecoderState.cursor++;
                    }
                    temp = buffer;
                }
                if (divider > 0) {
                    char[] buffer = new char[length];
                    System.arraycopy(temp, 0, buffer, 0, length);
                    // Rotates left by divider places: with length 5 and divider 2, abcde becomes
                    // cdeab.
                    int rest = length - divider;
                    System.arraycopy(buffer, 0, temp, rest, divider);
                    System.arraycopy(buffer, divider, temp, 0, rest);
                }
                if (reverse) {
                    char[] buffer = new char[length];
                    DecoderState.cursor = 0;
                    while (DecoderState.cursor < length) {
                        buffer[DecoderState.cursor] = temp[length - DecoderState.cursor - 1];
                        DecoderState.cursor++;
                    }
                    temp = buffer;
                }
                if (decoded > 0) {
                    DecoderState.cursor = 0;
                    while (DecoderState.cursor < length) {
                        temp[DecoderState.cursor] = (char) (temp[DecoderState.cursor] - input[2]);
                        DecoderState.cursor++;
                    }
                }
                result = new String(temp);
            }
            return result;
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Exposes the superclass hashCode to this class's own code.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
