/*
 * Robolectric round-trip tests for the storage managers built on SharedPreferencesStorage. Each
 * test writes through one manager and reads through a new one over a fresh storage, so a value
 * passes only if it was written to the shared preferences file. Destinations, profile data,
 * settings and credentials are each covered, including what clear removes and what it keeps.
 */
package com.fenrotra.equiemandroid.module.storage

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.fenrotra.equiemandroid.module.network.gateway.type.DestinationType
import com.fenrotra.equiemandroid.module.storage.credentials.CredentialsManagerImpl
import com.fenrotra.equiemandroid.module.storage.credentials.model.Credentials
import com.fenrotra.equiemandroid.module.storage.destination.UserDestinationManagerImpl
import com.fenrotra.equiemandroid.module.storage.destination.model.AccessControlSystemType
import com.fenrotra.equiemandroid.module.storage.destination.model.Branding
import com.fenrotra.equiemandroid.module.storage.destination.model.BuildingFeatures
import com.fenrotra.equiemandroid.module.storage.destination.model.BuildingInfoCategory
import com.fenrotra.equiemandroid.module.storage.destination.model.Destination
import com.fenrotra.equiemandroid.module.storage.destination.model.SiteAttribute
import com.fenrotra.equiemandroid.module.storage.profile.UserProfileManagerImpl
import com.fenrotra.equiemandroid.module.storage.profile.model.CreditCard
import com.fenrotra.equiemandroid.module.storage.profile.model.CreditCardBrand
import com.fenrotra.equiemandroid.module.storage.profile.model.CreditCards
import com.fenrotra.equiemandroid.module.storage.profile.model.FCMToken
import com.fenrotra.equiemandroid.module.storage.profile.model.ProfileField
import com.fenrotra.equiemandroid.module.storage.profile.model.UserPermission
import com.fenrotra.equiemandroid.module.storage.profile.model.UserPermissionType
import com.fenrotra.equiemandroid.module.storage.profile.model.UserPermissions
import com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile
import com.fenrotra.equiemandroid.module.storage.settings.SettingsManagerImpl
import com.fenrotra.equiemandroid.module.storage.settings.model.DeliverySettings
import com.fenrotra.equiemandroid.module.storage.settings.model.DeliverySettingsInput
import com.fenrotra.equiemandroid.module.storage.settings.model.FenrotraPaymentMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class StorageManagersTest {

    // A fresh Storage over the same preferences file, as each Koin lookup gets one.
    private fun storage() = SharedPreferencesStorage(ApplicationProvider.getApplicationContext<Context>())

    /**
     * Builds a complete Destination whose uuid also appears in its name and gateway URL, so the
     * test can tell which of two saved destinations is current. isDefault is the only other
     * argument that differs between them.
     */
    private fun destination(uuid: String, isDefault: Boolean) = Destination(
        uuid, "Tower $uuid", "desk@example.com", true, isDefault, DestinationType.PORTAL, "tcs", false,
        "1 Main St", -33.8, 151.2, "https://example.com", "AUD", null,
        Branding(null, "logo.png", "#112233", "#ffffff", true, false),
        BuildingFeatures(categories = listOf(BuildingInfoCategory("c1", "Amenities"))),
        emptyList(), "https://gw-$uuid.example/graphql", listOf(AccessControlSystemType.HID), null,
        listOf(SiteAttribute("a1", "Level 3"))
    )

    @Test
    fun `destinations round-trip and the default one is current`() {
        // The manager used for saving is discarded at once, so every later read has to come back
        // from the preferences file.
        UserDestinationManagerImpl(storage()).save(listOf(destination("a", false), destination("b", true)), false)

        val manager = UserDestinationManagerImpl(storage())
        assertEquals(2, manager.getDestinations().size)
        // Destination b is second in the list and the only one saved with isDefault true. It, not
        // the first entry, is expected to be current, and the gateway URL follows it.
        assertEquals("b", manager.currentDestination?.uuid)
        assertEquals("https://gw-b.example/graphql", manager.getCurrentGatewayUrl())
        assertEquals("Level 3", manager.currentDestination?.attributes?.single()?.name)

        // Acceptance is checked through a new manager, so the change must be written back to
        // storage, not only kept in memory.
        manager.acceptTermsConditionsOnCurrentDestination()
        assertTrue(UserDestinationManagerImpl(storage()).currentDestination!!.termsAccepted)

        manager.clear()
        assertNull(UserDestinationManagerImpl(storage()).currentDestination)
    }

    @Test
    fun `profile values round-trip and clear keeps the device token`() {
        // The profile carries an empty string and several nulls in optional slots. It is compared
        // with equals after the round-trip, so every field, including the nested ProfileField
        // list, must come back unchanged.
        val profile = UserProfile(
            "u1", null, "Ann Lee", "Ann", "Lee", "ann@example.com", null, true, "", "Acme", "Dev", "+61400000000",
            true, false, emptyList(), null, null, null, fields = listOf(ProfileField("k", "Key", "v")), attribute = null
        )
        val card = CreditCard("c1", CreditCardBrand.VISA, "0042", "Work", "tok_1", true)
        UserProfileManagerImpl(storage(), storage()).apply {
            save(profile, false)
            save(CreditCards(listOf(card)), false)
            save(UserPermissions(UserPermission(type = UserPermissionType.VISITOR)), false)
            save(FCMToken("fcm-1"), false)
            // This is the only Boolean saved, and siteLevelEmailVerificationRequired is expected
            // to read it back as true.
            save(true, false)
        }

        val manager = UserProfileManagerImpl(storage(), storage())
        assertEquals(profile, manager.profile)
        assertEquals(listOf(card), manager.creditCards)
        assertEquals(UserPermissionType.VISITOR, manager.permissions.type)
        assertTrue(manager.siteLevelEmailVerificationRequired)
        // The timestamp only has to be positive after a save, not equal to any particular time.
        assertTrue(manager.profileLastUpdatedAt > 0)

        // clear runs on the same instance. The profile becomes null, the cards an empty list and
        // the permissions fall back to COMMERCIAL, while the FCM token saved above is expected to
        // survive.
        manager.clear()
        assertNull(manager.profile)
        assertEquals(emptyList<CreditCard>(), manager.creditCards)
        assertEquals(UserPermissionType.COMMERCIAL, manager.permissions.type)
        assertEquals("fcm-1", manager.fcmToken)
    }

    @Test
    fun `settings are kept per site and vendor with defaults until saved`() {
        val settings = SettingsManagerImpl(storage())
        // While nothing is stored, the payment method reads as DEBIT_OR_CREDIT_CARD.
        assertEquals(FenrotraPaymentMethod.DEBIT_OR_CREDIT_CARD, settings.getPaymentMethodSettings())
        settings.save(DeliverySettingsInput("site", "vendor", "m1", "Leave at desk"), false)
        settings.save(FenrotraPaymentMethod.GOOGLE_PAY, false)

        val reread = SettingsManagerImpl(storage())
        // Delivery settings are keyed by both site and vendor. The same site with another vendor
        // gets an empty DeliverySettings(), not the saved one.
        assertEquals(DeliverySettings("m1", "Leave at desk"), reread.deliverySettings("site", "vendor"))
        assertEquals(DeliverySettings(), reread.deliverySettings("site", "other"))
        assertEquals(FenrotraPaymentMethod.GOOGLE_PAY, reread.getPaymentMethodSettings())
    }

    @Test
    fun `an expired token with no refresh token is not a valid session`() {
        val credentials = CredentialsManagerImpl(storage())
        // The access token expired 60_000 ms ago and the refresh token slot is null, so nothing
        // can renew the session and hasValidCredentials must be false.
        credentials.saveCredentials(Credentials("t1", null, Date(System.currentTimeMillis() - 60_000), "id"), false)
        assertFalse(credentials.hasValidCredentials())
    }
}
