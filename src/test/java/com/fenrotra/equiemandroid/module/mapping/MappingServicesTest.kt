/*
 * Starts the StubServer and a Koin context with the storage, feature flag, network, api and
 * mapping modules. It points the syndicate URL at the server through a system property and logs in
 * before each test. The tests then call ShopService and UserProfileService, whose results come
 * back as LiveData of ApiResponse. first waits for the first value by idling the main looper, and
 * await unwraps a success body. tearDown stops Koin, clears the property and stops the server, so
 * each test starts from a fresh context.
 */
package com.fenrotra.equiemandroid.module.mapping

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import com.fenrotra.equiemandroid.TestKeyStore
import com.fenrotra.equiemandroid.module.featureflag.di.featureFlagModule
import com.fenrotra.equiemandroid.module.mapping.di.mappingModule
import com.fenrotra.equiemandroid.module.mapping.service.ShopService
import com.fenrotra.equiemandroid.module.mapping.service.UserProfileService
import com.fenrotra.equiemandroid.module.mapping.exceptions.ValidateCartException
import com.fenrotra.equiemandroid.module.network.ApiErrorResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.ApiSuccessResponse
import com.fenrotra.equiemandroid.module.network.Config
import com.fenrotra.equiemandroid.module.network.di.apiModule
import com.fenrotra.equiemandroid.module.network.di.networkModule
import com.fenrotra.equiemandroid.module.persistence.model.shop.Cart
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductBillingCycle
import com.fenrotra.equiemandroid.module.storage.di.storageModule
import com.fenrotra.stub.server.StubServer
import com.google.firebase.FirebaseApp
import com.fenrotra.equiemandroid.module.network.logInToStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The mapping services as the repositories use them, built by the app's Koin modules against the
 * stand-in server after a log in.
 */
@RunWith(RobolectricTestRunner::class)
class MappingServicesTest : KoinComponent {
    /**
     * A new server per test instance, started in setUp and stopped in tearDown.
     */
    private val server = StubServer()

    @Before
    fun setUp() {
        server.start()
        TestKeyStore.install()
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        // Set before startKoin, so the network module built there reads this server's URL.
        System.setProperty(Config.SYNDICATE_URL_PROPERTY, server.syndicateUrl())
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(storageModule, featureFlagModule, networkModule, apiModule, mappingModule)
        }
        // Saves credentials and the user's current site, which the services' gateway calls depend
        // on.
        logInToStandIn()
    }

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty(Config.SYNDICATE_URL_PROPERTY)
        server.stop()
    }

    /** The first answer the LiveData gives, delivered on the main looper. */
    private fun <T : Any> LiveData<ApiResponse<T>>.first(): ApiResponse<T> {
        // Values arrive on the main looper. The loop idles it, then sleeps 5 ms so work off the
        // main thread can progress, until an answer arrives or 10 seconds pass.
        var answer: ApiResponse<T>? = null
        observeForever { answer = it }
        val deadline = System.currentTimeMillis() + 10_000
        while (answer == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // No answer within the deadline fails the test rather than returning null.
        return answer ?: throw AssertionError("no answer")
    }

    private fun <T : Any> LiveData<ApiResponse<T>>.await(): T =
        (first() as? ApiSuccessResponse<T> ?: throw AssertionError("no success")).body!!

    @Test
    fun aCartTheServerRefusesBecomesAValidateCartError() {
        val shop = get<ShopService>()
        val flatWhite = Cart(null, "aa000000-0000-4000-8000-000000000001", "66000000-0000-4000-8000-000000000001", "Flat white",
            emptyList(), 450, 2, VendorProductBillingCycle.NONE)

        val plain = shop.validateCart(listOf(flatWhite), null, null).await()
        assertNull(plain.discountError)
        assertNotNull(plain.selectedDeliveryMethodId)

        val discounted = shop.validateCart(listOf(flatWhite), null, "WELCOME10").await()
        // The discount must equal the gap between the plain and discounted totals, so the three
        // figures have to agree.
        assertEquals(plain.total - discounted.total, discounted.discountTotal)

        // An unknown code leaves the cart as it is and comes back as its discount error.
        val unknownCode = shop.validateCart(listOf(flatWhite), null, "NOPE").await()
        assertEquals("The discount code NOPE is not valid", unknownCode.discountError)
        assertEquals(plain.total, unknownCode.total)

        // The stand-in refuses a cart of an unknown product: its message reaches the
        // caller as a ValidateCartException, which NetworkBoundResource passes on unchanged.
        val unknown = "aa000000-0000-4000-8000-00000000ffff"
        // first, not await, because a refusal arrives as ApiErrorResponse, which await would
        // reject.
        val refused = shop.validateCart(listOf(flatWhite.copy(productId = unknown)), null, null).first() as ApiErrorResponse
        assertTrue(refused.exception is ValidateCartException)
        assertEquals("Unknown product $unknown", refused.exception.message)
    }

    @Test
    fun exactlyOneStoredCardIsTheDefault() {
        val profile = get<UserProfileService>()
        // fetchProfile fills the local card list read through creditCards, which holds one card,
        // the default.
        profile.fetchProfile().await()
        val workCard = profile.creditCards.single()
        assertEquals(true, workCard.isDefault)

        // A new card becomes the default; the others lose the flag.
        val travelCard = profile.addCreditCard("tok_visa_1881", "Travel card").await()
        profile.saveNewCreditCard(travelCard)
        assertEquals(listOf(false, true), profile.creditCards.map { it.isDefault })
        assertEquals("1881", profile.creditCards.last().last4)

        // Switching back goes through the server first, then the stored list follows its answer.
        val defaultId = profile.changeDefaultCreditCard(workCard.uuid).await()
        profile.switchCreditCard(defaultId)
        assertEquals(listOf(workCard.uuid), profile.creditCards.filter { it.isDefault }.map { it.uuid })

        // As with switching, removal on the server and removeCreditCard on the local list are
        // separate calls, and the list changes only through the second.
        profile.removePaymentMethod(travelCard.uuid).await()
        profile.removeCreditCard(travelCard.uuid)
        assertEquals(listOf(workCard.uuid), profile.creditCards.map { it.uuid })
    }
}
