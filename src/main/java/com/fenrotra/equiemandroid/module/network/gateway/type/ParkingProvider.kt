package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.EnumValue

enum class ParkingProvider(override val rawValue: String) : EnumValue {
    NONE("NONE"),
    BELTELOR("BELTELOR"),
    PARK_OFFICE("PARK_OFFICE"),
    /**
     * Auto generated constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__");

    companion object {

        /**
         * Safely create a value of [ParkingProvider] from a raw value.
         * @param rawValue The raw value.
         * @return The enum value corresponding to `rawValue` if any or [UNKNOWN__] otherwise.
         */
        fun safeValueOf(rawValue: String): ParkingProvider {
            // Matching is exact and case-sensitive; any raw value not listed here maps to
            // UNKNOWN__ instead of throwing as valueOf would.
            for (value in values()) {
                if (value.rawValue == rawValue) {
                    return value
                }
            }
            return UNKNOWN__
        }
    }}
