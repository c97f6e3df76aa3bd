package com.beltelor.ubiparksdk

/**
 * A higher value means more logging, from NONE at 0 up to VERBOSE at 4.
 */
enum class BeaconLogLevel(private val value: Int) {
    VERBOSE(4),
    HIGH(3),
    MED(2),
    LOW(1),
    NONE(0),
    ;

    companion object {
        /**
         * Return a single instance of BeaconLogLevel
         *
         * @param value The value of the BeaconLogLevel
         *
         * @return The matching level, or null if no level has this value
         */
        fun levelOf(value: Int): BeaconLogLevel? {
            // Values outside 0 to 4, such as 5 or -1, return null rather than throwing.
            for (level in values()) {
                if (level.value == value) {
                    return level
                }
            }
            return null
        }
    }
}
