/*
 * Exercises the app's api client services against the StubServer. It covers token refresh before a
 * call and after a 401, AccessTokenAuthenticator's answer to a second 401, profile, shop, checkout
 * and event calls, and a server error. setUp starts the server and Koin without logging in, so
 * each test calls logInToStandIn itself and the token tests can set server.tokenSeconds first.
 * logInToStandIn is also used by the mapping tests. It logs in, saves the credentials, then
 * fetches the current site and stores it as the destination whose gatewayEndpoint the clients
 * call.
 */
package com.fenrotra.equiemandroid.module.network

import androidx.test.core.app.ApplicationProvider
import com.fenrotra.equiemandroid.TestKeyStore
import com.fenrotra.equiemandroid.module.featureflag.di.featureFlagModule
import com.fenrotra.equiemandroid.module.network.api.client.AnonymousSyndicateClientService
import com.fenrotra.equiemandroid.module.network.api.client.AuthenticatedSyndicateClientService
import com.fenrotra.equiemandroid.module.network.api.client.CheckoutClientService
import com.fenrotra.equiemandroid.module.network.api.client.EventClientService
import com.fenrotra.equiemandroid.module.network.api.client.ProfileClientService
import com.fenrotra.equiemandroid.module.network.api.client.ShopClientService
import com.fenrotra.equiemandroid.module.network.di.apiModule
import com.fenrotra.equiemandroid.module.network.di.networkModule
import com.fenrotra.equiemandroid.module.network.exceptions.GraphQLException
import com.fenrotra.equiemandroid.module.network.gateway.type.DestinationType
import com.fenrotra.equiemandroid.module.network.gateway.type.OrderLineItemInput
import com.fenrotra.equiemandroid.module.network.interceptor.AccessTokenAuthenticator
import com.fenrotra.equiemandroid.module.storage.credentials.CredentialsManager
import com.fenrotra.equiemandroid.module.storage.credentials.model.Credentials
import com.fenrotra.equiemandroid.module.storage.destination.UserDestinationManager
import com.fenrotra.equiemandroid.module.storage.destination.model.Branding
import com.fenrotra.equiemandroid.module.storage.destination.model.BuildingFeatures
import com.fenrotra.equiemandroid.module.storage.destination.model.Destination
import com.fenrotra.equiemandroid.module.storage.di.storageModule
import com.fenrotra.equiemandroid.module.utils.wrappers.Email
import com.fenrotra.equiemandroid.module.utils.wrappers.Password
import com.fenrotra.stub.server.StubServer
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import java.util.Date
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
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

/**
 * The gateway jobs through the app's own api clients, built by its Koin modules (storage, feature flags, network, api)
 * against the stand-in server: the syndicate log in gives the credentials and the site whose gateway the clients call.
 */
@RunWith(RobolectricTestRunner::class)
class GatewayClientTest : KoinComponent {
    /**
     * A new server per test instance, started in setUp and stopped in tearDown.
     */
    private val server = StubServer()

    @Before
    fun setUp() {
        server.start()
        TestKeyStore.install()
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        System.setProperty(Config.SYNDICATE_URL_PROPERTY, server.syndicateUrl())
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(storageModule, featureFlagModule, networkModule, apiModule)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty(Config.SYNDICATE_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun tokenAboutToExpireIsRefreshedBeforeTheCall() = runBlocking {
        server.tokenSeconds = 60 // within the two minutes Credentials.aboutToExpire allows
        logInToStandIn()
        val first = get<CredentialsManager>().credentials()
        // Tokens issued from here on last an hour, so the refreshed one must expire more than
        // 3,000,000 ms (50 minutes) from now.
        server.tokenSeconds = 3600

        // The credentials are read after this call to show the token was replaced before the
        // request, with no refusal needed.
        val profile = get<ProfileClientService>().fetchUserProfile("").data!!.viewer.profile!!.fragments.profileData
        assertEquals("alex.morgan@example.com", profile.email)
        val renewed = get<CredentialsManager>().credentials()
        assertNotEquals(first.token, renewed.token)
        assertTrue(renewed.expiresAt!!.time > System.currentTimeMillis() + 3_000_000)
    }

    @Test
    fun expiredTokenTheServerRefusesIsRefreshedAndTheCallRetried() = runBlocking {
        // A one-second token followed by a 1.5 s sleep leaves the token expired on the server.
        server.tokenSeconds = 1
        logInToStandIn()
        Thread.sleep(1500)
        server.tokenSeconds = 3600
        // The stored expiry still looks good, so only the gateway's 401 tells the app the token is no longer valid.
        val stale = get<CredentialsManager>().credentials()
        // Keeps both tokens but moves the stored expiry an hour ahead, so the client sends the
        // expired token without refreshing first.
        get<CredentialsManager>().saveCredentials(Credentials(stale.token, stale.refreshToken, Date(System.currentTimeMillis() + 3_600_000), stale.idToken))

        // This call succeeds only if the 401 led to a refresh and a retry with the new token.
        assertEquals("Rooftop yoga", get<EventClientService>().fetchEvent(ROOFTOP_YOGA).data!!.eventOccurrence.fragments.occurenceData.title)
        assertNotEquals(stale.token, get<CredentialsManager>().credentials().token)
    }

    @Test
    fun a401OnTheOldTokenAfterARefreshRetriesWithTheStoredTokenWithoutRefreshingAgain() {
        logInToStandIn()
        val credentials = get<CredentialsManager>()
        val old = credentials.credentials().token
        // The authenticator is called directly with hand-built 401 responses, so no request goes
        // through OkHttp. Its second dependency comes from Koin.
        val authenticator = AccessTokenAuthenticator(credentials, get())
        // Each response answers a request that carried the old token.
        fun refused() = Response.Builder().code(401).message("Unauthorized").protocol(Protocol.HTTP_1_1)
            .request(Request.Builder().url(server.syndicateUrl()).header("Authorization", "Bearer $old").build()).build()
        // The first 401 refreshes and stores new credentials.
        authenticator.authenticate(null, refused())
        val refreshed = credentials.credentials()

        // The second 401 still names the old token, which no longer matches the stored one. The
        // authenticator answers with the stored token, and the refresh token stays the same, so no
        // second refresh happened.
        assertEquals("Bearer ${refreshed.token}", authenticator.authenticate(null, refused())!!.header("Authorization"))
        assertEquals(refreshed.refreshToken, credentials.credentials().refreshToken)
    }

    @Test
    fun fetchProfileAndSaveAvatar() = runBlocking {
        logInToStandIn()
        val profiles = get<ProfileClientService>()
        // Saving before fetching shows the server kept the avatar URL.
        assertTrue(profiles.saveOwnAvatar("http://127.0.0.1/files/me.png").data!!.success)

        val profile = profiles.fetchUserProfile("").data!!.viewer.profile!!.fragments.profileData
        assertEquals("alex.morgan@example.com", profile.email)
        assertEquals("http://127.0.0.1/files/me.png", profile.avatar)
        // The user is already verified, so the mutation returns an error string in its data rather
        // than failing.
        assertEquals("Your email is already verified", profiles.sendEmailVerification().data!!.sendEmailVerifyEmail!!.error)
    }

    @Test
    fun fetchVendorsAndAVendorsProducts() = runBlocking {
        logInToStandIn()
        val shop = get<ShopClientService>()
        // single fails unless exactly one category has this name, and below, unless it lists
        // exactly one vendor.
        val food = shop.vendorCategories(0, 0).data!!.vendorCategories.single { it.name == "Food & drink" }
        val vendorId = shop.vendorsByCategory(food.uuid, 0 to 0, 0 to 0).data!!.vendorCategory!!.vendorList.edges.single()!!.node!!
            .fragments.vendorData!!.uuid

        val vendor = shop.vendor(vendorId, 0 to 0, 0 to 0, true).data!!.vendorUnion.fragments.vendorData!!
        assertEquals("Harbour Espresso", vendor.name)
        // Only products with a plainProductData fragment are named; mapNotNull drops the rest.
        val products = vendor.productCategories!!.flatMap { c -> c.productList.mapNotNull { it.fragments.plainProductData?.name } }
        assertEquals(setOf("Flat white", "Chicken salad"), products.toSet())
    }

    @Test
    fun priceTheCartThenCheckOut() = runBlocking {
        logInToStandIn()
        val checkout = get<CheckoutClientService>()
        // The app keeps the cart itself; the gateway prices it.
        val items = listOf(OrderLineItemInput(productUuid = FLAT_WHITE, quantity = 2))
        val cart = checkout.validateCart(null, null, items).data!!.validateCart.asCartSuccess!!.cart
        // 900 for a quantity of 2, so the server prices one flat white at 450.
        assertEquals(900, cart.total)

        // Checkout reuses the delivery method the pricing call selected and sends the same items.
        val result = checkout.cartCheckout(null, null, cart.selectedDeliveryMethod.uuid, "Level 12", null, "pm_card_1", "cus_1", items)
            .data!!.checkoutV2.asCheckoutSuccessV2!!
        val order = result.order.fragments.storeOrderData
        assertEquals(900, order.incTaxTotal)
        // Fetching the order by uuid returns the same reference id, showing the server stored the
        // order.
        assertEquals(order.referenceId, get<ShopClientService>().fetchOrder(order.uuid).data!!.order!!.fragments.storeOrderData.referenceId)
    }

    @Test
    fun rsvpToAnEventAndSeeIt() = runBlocking {
        logInToStandIn()
        val events = get<EventClientService>()
        assertTrue(events.addEventRsvp(ROOFTOP_YOGA, true).data!!.addRsvpV2.asRsvpSuccess!!.success)

        assertTrue(events.fetchEvent(ROOFTOP_YOGA).data!!.eventOccurrence.fragments.occurenceData.rsvpedByMe)
        // A repeat RSVP comes back as asRsvpFailure carrying the reason, not as an exception.
        assertEquals("You have already RSVPed to this event", events.addEventRsvp(ROOFTOP_YOGA, true).data!!.addRsvpV2.asRsvpFailure!!.reason)
    }

    @Test
    fun serverErrorSurfacesAsGraphQLException() {
        logInToStandIn()
        // A GraphQL error in the response is thrown from the suspend call as GraphQLException with
        // the server's message. runBlocking inside the lambda lets it reach assertThrows.
        val error = assertThrows(GraphQLException::class.java) {
            runBlocking { get<ProfileClientService>().changeDefaultCreditCard("ca000000-0000-4000-8000-00000000ffff") }
        }
        assertEquals("No such card", error.message)
    }

    /**
     * Product and event uuids the server holds in its data.
     */
    private companion object {
        const val FLAT_WHITE = "aa000000-0000-4000-8000-000000000001"
        const val ROOFTOP_YOGA = "22000000-0000-4000-8000-000000000001"
    }
}

/** Logs in, keeps the credentials, and makes the user's current site (with its gateway) the current destination. */
internal fun KoinComponent.logInToStandIn() = runBlocking {
    // runBlocking lets non-suspending callers such as the mapping tests' setUp use it.
    val login = get<AnonymousSyndicateClientService>().logIn(Email("alex.morgan@example.com"), Password("Harbour#2024"))
        .data!!.login!!.fragments.logInResponse
    // Saved before the next call, which goes through the authenticated client.
    get<CredentialsManager>().saveCredentials(Credentials(login.token, login.refreshToken, login.expiry, login.idToken))
    val site = get<AuthenticatedSyndicateClientService>().fetchCurrentDestination().data!!.viewer.currentDestination!!.destination
    // Only uuid, name and gatewayEndpoint come from the fetched site, and every other field is a
    // fixed value. The gateway clients take their endpoint from this saved destination.
    get<UserDestinationManager>().save(listOf(Destination(site.uuid, site.name, "", true, true, DestinationType.PORTAL, "", true, "",
        url = "", currencyCode = "AUD", paymentGatewayPublicKey = null, branding = Branding(null, "", "", "", false, false),
        features = BuildingFeatures(), companies = emptyList(), gatewayEndpoint = site.gatewayEndpoint, accessControl = emptyList(),
        accessParking = null, attributes = null)))
}
