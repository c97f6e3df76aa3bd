/*
 * Holds one destination search result with its signup and location settings, and classifies its
 * three signup flags (commercial, residential, visitor) as none, exactly one, or a specific single
 * one enabled.
 */
package com.fenrotra.equiemandroid.module.mapping.model

/**
 * When latitude or longitude is omitted it defaults to 0.0, but callers may still pass null
 * explicitly.
 */
data class SearchDestinationResult(
    val uuid: String,

    val name: String,

    val termsCondition: String,

    val privacyPolicy: String,

    val address: String,

    val latitude: Double? = 0.0,

    val longitude: Double? = 0.0,

    val marketingOptinDefault: Boolean,

    val marketingOptinLabel: String,

    val commercialSignupEnabled: Boolean,

    val commercialSignupCTA: String,

    val residentialSignupEnabled: Boolean,

    val residentialSignupCTA: String,

    val visitorSignupEnabled: Boolean,

    val visitorSignupCTA: String,

    val visitorCanSubscribeToEmails: Boolean,

    val gatewayUrl: String?

) {
    /**
     * True only when all three signup flags are false.
     */
    fun isNoSignupEnabled(): Boolean {
        return !commercialSignupEnabled && !residentialSignupEnabled && !visitorSignupEnabled
    }

    /**
     * True when exactly one flag is set; for example, commercial and visitor both enabled yields
     * false.
     */
    fun isOnlyOneSignupEnabled(): Boolean =
        isOnlyCommercialSignupEnabled() || isOnlyResidentialSignupEnabled() || isOnlyVisitorSignupEnabled()

    fun isOnlyCommercialSignupEnabled(): Boolean =
        commercialSignupEnabled && !residentialSignupEnabled && !visitorSignupEnabled

    fun isOnlyResidentialSignupEnabled(): Boolean =
        !commercialSignupEnabled && residentialSignupEnabled && !visitorSignupEnabled

    fun isOnlyVisitorSignupEnabled(): Boolean =
        !commercialSignupEnabled && !residentialSignupEnabled && visitorSignupEnabled
}
