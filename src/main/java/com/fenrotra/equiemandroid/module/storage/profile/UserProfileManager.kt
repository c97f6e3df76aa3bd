/*
 * Declares a store for a user's profile and related account data. Read-only properties expose the
 * current values, and there is one save overload per kind of data. Every overload takes an async
 * flag that defaults to true, so callers opt out per call by passing false. The companion object
 * holds one string key per kind of data, all under a shared prefix.
 */
package com.fenrotra.equiemandroid.module.storage.profile

import com.fenrotra.equiemandroid.module.storage.profile.model.CreditCard
import com.fenrotra.equiemandroid.module.storage.profile.model.CreditCards
import com.fenrotra.equiemandroid.module.storage.profile.model.FCMToken
import com.fenrotra.equiemandroid.module.storage.profile.model.Integration
import com.fenrotra.equiemandroid.module.storage.profile.model.Integrations
import com.fenrotra.equiemandroid.module.storage.profile.model.MobileNumber
import com.fenrotra.equiemandroid.module.storage.profile.model.PaymentGatewayCustomerId
import com.fenrotra.equiemandroid.module.storage.profile.model.ProfileAttributes
import com.fenrotra.equiemandroid.module.storage.profile.model.UserPermission
import com.fenrotra.equiemandroid.module.storage.profile.model.UserPermissions
import com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile

interface UserProfileManager {
    val profileLastUpdatedAt: Long
    val siteLevelEmailVerificationRequired: Boolean
    /**
     * Nullable, so readers must handle the case where no profile is held.
     */
    val profile: UserProfile?
    val fcmToken: String?
    val paymentGatewayCustomerId: String
    /**
     * A list, so an empty result is possible and callers should not assume a default card exists.
     */
    val creditCards: List<CreditCard>
    val permissions: UserPermission
    val integrations: List<Integration>

    /**
     * Overloads are told apart by the wrapper types; on the JVM, value-class parameters get
     * mangled names, so wrappers carrying the same String? or List no longer clash.
     */
    fun save(profile: UserProfile, async: Boolean = true)
    fun save(siteLevelEmailVerificationRequired: Boolean, async: Boolean = true)
    fun save(fcmToken: FCMToken, async: Boolean = true)
    fun save(paymentGatewayCustomerId: PaymentGatewayCustomerId, async: Boolean = true)
    fun save(mobileNumber: MobileNumber, async: Boolean = true)
    fun save(attributes: ProfileAttributes, async: Boolean = true)
    /**
     * A bare String always resolves to this email overload, so a mobile number or token must be
     * wrapped first to reach its own overload.
     */
    fun save(email: String, async: Boolean = true)
    fun save(creditCards: CreditCards, async: Boolean = true)
    fun save(permissions: UserPermissions, async: Boolean = true)
    fun save(integrations: Integrations, async: Boolean = true)

    /**
     * Takes no arguments and reports nothing back, so callers cannot choose what to keep.
     */
    fun clear()

    companion object {
        const val KEY_USER_SITE_EMAIL_VERIFICATION_REQUIRED = "com.fenrotra.user.site_level_email_verification_required"
        // Pairs with profileLastUpdatedAt, which no save overload sets directly.
        const val KEY_USER_PROFILE_LAST_UPDATED = "com.fenrotra.user.profile.last_updated"
        const val KEY_USER_PROFILE = "com.fenrotra.user.profile"
        const val KEY_USER_MOBILE_NUMBER = "com.fenrotra.user.mobile"
        const val KEY_USER_EMAIL = "com.fenrotra.user.email"
        const val KEY_USER_PAYMENT_GATEWAY_ID = "com.fenrotra.user.payment.gateway.id"
        const val KEY_USER_CREDIT_CARDS = "com.fenrotra.user.credit.cards"
        const val KEY_USER_PERMISSIONS = "com.fenrotra.user.permissions"
        const val KEY_USER_INTEGRATIONS = "com.fenrotra.user.integrations"
        const val KEY_FCM_TOKEN = "com.fenrotra.user.fcm.token"
        const val KEY_USER_ATTRIBUTES = "com.fenrotra.user.attributes"
    }
}
