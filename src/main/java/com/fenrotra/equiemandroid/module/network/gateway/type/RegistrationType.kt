package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.EnumValue

enum class RegistrationType(override val rawValue: String) : EnumValue {
    COMMERCIAL("COMMERCIAL"),
    RESIDENTIAL("RESIDENTIAL"),
    VISITOR("VISITOR"),
    /**
     * Auto generated constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__");

    companion object {

        /**
         * Safely create a value of [RegistrationType] from a raw value.
         * @param rawValue The raw value.
         * @return The enum value corresponding to `rawValue` if any or [UNKNOWN__] otherwise.
         */
        fun safeValueOf(rawValue: String): RegistrationType {
            // Returns the first constant whose rawValue equals the input exactly; no match,
            // including a different letter case, falls back to UNKNOWN__ without throwing.
            for (value in values()) {
                if (value.rawValue == rawValue) {
                    return value
                }
            }
            return UNKNOWN__
        }
    }}
