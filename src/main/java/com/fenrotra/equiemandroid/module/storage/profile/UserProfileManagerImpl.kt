/*
 * Persists the signed-in user's profile data in two Storage instances. One Gson turns objects into
 * JSON on save and parses them again on every property read, so each read reflects the latest
 * stored value. Each save overload writes one key and passes its async flag straight to Storage.
 * The getters fall back to a default (0, false, "", an empty list or a new object) only when the
 * key is absent. clear removes the user's keys from both storages.
 */
package com.fenrotra.equiemandroid.module.storage.profile

import com.fenrotra.equiemandroid.module.storage.Storage
import com.fenrotra.equiemandroid.module.storage.profile.UserProfileManager.Companion.KEY_FCM_TOKEN
import com.fenrotra.equiemandroid.module.storage.profile.UserProfileManager.Companion.KEY_USER_ATTRIBUTES
import com.fenrotra.equiemandroid.module.storage.profile.UserProfileManager.Companion.KEY_USER_CREDIT_CARDS
import com.fenrotra.equiemandroid.module.storage.profile.UserProfileManager.Companion.KEY_USER_EMAIL
import com.fenrotra.equiemandroid.module.storage.profile.UserProfileManager.Companion.KEY_USER_INTEGRATIONS
import com.fenrotra.equiemandroid.module.storage.profile.UserProfileManager.Companion.KEY_USER_MOBILE_NUMBER
import com.fenrotra.equiemandroid.module.storage.profile.UserProfileManager.Companion.KEY_USER_PAYMENT_GATEWAY_ID
import com.fenrotra.equiemandroid.module.storage.profile.UserProfileManager.Companion.KEY_USER_PERMISSIONS
import com.fenrotra.equiemandroid.module.storage.profile.UserProfileManager.Companion.KEY_USER_PROFILE
import com.fenrotra.equiemandroid.module.storage.profile.UserProfileManager.Companion.KEY_USER_PROFILE_LAST_UPDATED
import com.fenrotra.equiemandroid.module.storage.profile.UserProfileManager.Companion.KEY_USER_SITE_EMAIL_VERIFICATION_REQUIRED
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
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Objects are kept as JSON. Payment details and the FCM token go to the encrypted storage, the
 * rest to the plain one.
 */
class UserProfileManagerImpl(
    private val storage: Storage,
    private val encryptedStorage: Storage
) : UserProfileManager {

    /**
     * One Gson serves every read and write. Malformed stored JSON makes the matching getter throw
     * instead of falling back to its default.
     */
    private val gson = Gson()

    /**
     * 0 when no profile has been saved since the last clear; otherwise this is the millis value
     * written by save(profile).
     */
    override val profileLastUpdatedAt: Long
        get() = storage.retrieveLong(KEY_USER_PROFILE_LAST_UPDATED) ?: 0L

    override val siteLevelEmailVerificationRequired: Boolean
        get() = storage.retrieveBoolean(KEY_USER_SITE_EMAIL_VERIFICATION_REQUIRED) ?: false

    /**
     * null only when the key is missing. Stored JSON is always parsed.
     */
    override val profile: UserProfile?
        get() = storage.retrieveString(KEY_USER_PROFILE)?.let { gson.fromJson(it, UserProfile::class.java) }

    override val fcmToken: String?
        get() = encryptedStorage.retrieveString(KEY_FCM_TOKEN)

    /**
     * An empty string, not null, stands for no saved customer id, so callers test for emptiness.
     */
    override val paymentGatewayCustomerId: String
        get() = encryptedStorage.retrieveString(KEY_USER_PAYMENT_GATEWAY_ID) ?: ""

    override val creditCards: List<CreditCard>
        get() = encryptedStorage.retrieveString(KEY_USER_CREDIT_CARDS)?.let {
            // The TypeToken carries the CreditCard element type past erasure; without it Gson
            // would build a list of maps. A stored "[]" and a missing key both give an empty list.
            gson.fromJson<List<CreditCard>>(it, object : TypeToken<List<CreditCard>>() {}.type)
        } ?: emptyList()

    /**
     * A default UserPermission until permissions are saved.
     */
    override val permissions: UserPermission
        get() = storage.retrieveString(KEY_USER_PERMISSIONS)?.let { gson.fromJson(it, UserPermission::class.java) }
            ?: UserPermission()

    override val integrations: List<Integration>
        get() = storage.retrieveString(KEY_USER_INTEGRATIONS)?.let {
            // Same TypeToken reason as creditCards: Gson needs the Integration element type at run
            // time.
            gson.fromJson<List<Integration>>(it, object : TypeToken<List<Integration>>() {}.type)
        } ?: emptyList()

    /**
     * Also records the time of the save as profileLastUpdatedAt.
     */
    override fun save(profile: UserProfile, async: Boolean) {
        // The profile is written before its timestamp, and both writes use the same async flag.
        storage.store(KEY_USER_PROFILE, gson.toJson(profile), async)
        // Wall-clock millis at save time. For example, a save at 1000 ms makes later reads of
        // profileLastUpdatedAt return 1000.
        storage.store(KEY_USER_PROFILE_LAST_UPDATED, System.currentTimeMillis(), async)
    }

    override fun save(siteLevelEmailVerificationRequired: Boolean, async: Boolean) =
        storage.store(KEY_USER_SITE_EMAIL_VERIFICATION_REQUIRED, siteLevelEmailVerificationRequired, async)

    override fun save(fcmToken: FCMToken, async: Boolean) =
        encryptedStorage.store(KEY_FCM_TOKEN, fcmToken.value, async)

    override fun save(paymentGatewayCustomerId: PaymentGatewayCustomerId, async: Boolean) =
        encryptedStorage.store(KEY_USER_PAYMENT_GATEWAY_ID, paymentGatewayCustomerId.value, async)

    override fun save(mobileNumber: MobileNumber, async: Boolean) =
        storage.store(KEY_USER_MOBILE_NUMBER, mobileNumber.value, async)

    /**
     * Only the wrapped values are serialized, not the wrapper. Credit cards, permissions and
     * integrations work the same way, which is why their getters parse the unwrapped JSON.
     */
    override fun save(attributes: ProfileAttributes, async: Boolean) =
        storage.store(KEY_USER_ATTRIBUTES, gson.toJson(attributes.values), async)

    override fun save(email: String, async: Boolean) = storage.store(KEY_USER_EMAIL, email, async)

    override fun save(creditCards: CreditCards, async: Boolean) =
        encryptedStorage.store(KEY_USER_CREDIT_CARDS, gson.toJson(creditCards.values), async)

    override fun save(permissions: UserPermissions, async: Boolean) =
        storage.store(KEY_USER_PERMISSIONS, gson.toJson(permissions.value), async)

    override fun save(integrations: Integrations, async: Boolean) =
        storage.store(KEY_USER_INTEGRATIONS, gson.toJson(integrations.values), async)

    /**
     * Removes everything about the user. The FCM token belongs to the device, so it stays.
     */
    override fun clear() {
        // These are the plain-storage keys written by the save overloads; a new plain key must be
        // added here or it survives clear. Each removal passes false for the async flag that store
        // also takes.
        listOf(
            KEY_USER_SITE_EMAIL_VERIFICATION_REQUIRED, KEY_USER_PROFILE_LAST_UPDATED, KEY_USER_PROFILE,
            KEY_USER_MOBILE_NUMBER, KEY_USER_EMAIL, KEY_USER_PERMISSIONS, KEY_USER_INTEGRATIONS,
            KEY_USER_ATTRIBUTES
        ).forEach { storage.remove(it, false) }
        // The payment keys were written to the encrypted storage, so they must be removed there;
        // removing them from the plain storage would leave them in place.
        encryptedStorage.remove(KEY_USER_PAYMENT_GATEWAY_ID, false)
        encryptedStorage.remove(KEY_USER_CREDIT_CARDS, false)
    }
}
