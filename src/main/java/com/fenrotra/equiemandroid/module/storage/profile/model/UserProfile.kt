/*
 * Holds one user's profile as a data record, adding derived checks for pending email verification,
 * full name and mobile presence. Several deprecated fields remain constructor parameters, so every
 * instance must still supply them.
 */
package com.fenrotra.equiemandroid.module.storage.profile.model

import com.fenrotra.equiemandroid.module.storage.destination.model.Destination
import com.fenrotra.equiemandroid.module.storage.destination.model.SiteAttribute

/**
 * Data-class equality, hashCode and copy use only constructor properties, so fcmToken plays no
 * part in them.
 */
data class UserProfile(
    val uuid: String,
    val referenceId: String?,
    val displayName: String,
    val firstName: String,
    val surname: String,
    val email: String,
    val unverifiedEmail: String?,
    val emailVerified: Boolean,
    val pictureURL: String,
    val company: String,
    val jobTitle: String,
    val mobile: String?,
    val subscribedToEmails: Boolean?,
    val subscribedToNotifications: Boolean?,
    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("Moved back to UserProfileManager. Since version 2.8.0.")
    val destinations: List<Destination>,
    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("Moved to encrypted storage. Since version 2.8.0.")
    val creditCards: List<CreditCard>?,
    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("Moved to a CreditCard property. Since version 2.8.0.")
    val defaultCreditCardId: String?,
    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("Moved to encrypted storage. Since version 2.8.0.")
    val paymentGatewayCustomerId: String?,
    var preferredDeliveryMethods: MutableMap<String, String>? = mutableMapOf(),
    var preferredDeliveryLocations: MutableMap<String, String>? = mutableMapOf(),
    val fields: List<ProfileField>,
    val attribute: List<SiteAttribute>?
) {
    /**
     * Declared in the body, so copy() does not carry it over; each new instance starts with null.
     */
    @Suppress("PropertyName", "DEPRECATION")
    @Deprecated("Moved to encrypted storage. Since version 2.8.0.")
    var fcmToken: String? = null

    /**
     * An empty unverifiedEmail counts like null, so "" gives false.
     */
    fun isPendingEmailVerification(): Boolean = !unverifiedEmail.isNullOrEmpty()

    /**
     * With an empty firstName only surname is used; trim drops the trailing space when surname is
     * empty, so "Ann" and "" give "Ann".
     */
    fun getFullName() = (if (firstName.isEmpty()) surname else "$firstName $surname").trim()

    /**
     * Recomputed on each read; an empty string counts as no number.
     */
    val hasMobileNumber: Boolean
        get() = !mobile.isNullOrEmpty()

}
