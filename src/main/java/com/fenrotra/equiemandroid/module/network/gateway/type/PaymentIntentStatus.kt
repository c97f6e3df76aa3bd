package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.EnumValue

enum class PaymentIntentStatus(override val rawValue: String) : EnumValue {
    REQUIRES_PAYMENT_METHOD("REQUIRES_PAYMENT_METHOD"),
    REQUIRES_CONFIRMATION("REQUIRES_CONFIRMATION"),
    REQUIRES_ACTION("REQUIRES_ACTION"),
    PROCESSING("PROCESSING"),
    REQUIRES_CAPTURE("REQUIRES_CAPTURE"),
    CANCELED("CANCELED"),
    SUCCEEDED("SUCCEEDED"),
    /**
     * Auto generated constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__");

    companion object {

        /**
         * Safely create a value of [PaymentIntentStatus] from a raw value.
         * @param rawValue The raw value.
         * @return The enum value corresponding to `rawValue` if any or [UNKNOWN__] otherwise.
         */
        fun safeValueOf(rawValue: String): PaymentIntentStatus {
            // Linear scan with exact, case-sensitive comparison; values() returns a fresh array
            // per call. An unlisted string, such as lowercase "succeeded", yields UNKNOWN__ rather
            // than an exception.
            for (value in values()) {
                if (value.rawValue == rawValue) {
                    return value
                }
            }
            return UNKNOWN__
        }
    }}
