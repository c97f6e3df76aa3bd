/*
 * Logs in through AnonymousSyndicateClient against a local StubServer under Robolectric, checking
 * one accepted login and one rejected one. setUp starts the server, initialises Firebase, and only
 * then sets the system property named by Config.SYNDICATE_URL_PROPERTY to the server's URL.
 * tearDown clears the property before it stops the server. Each test builds its client through
 * client(), so Config's values are read only after setUp has run.
 */
package com.fenrotra.equiemandroid.module.network

import androidx.test.core.app.ApplicationProvider
import com.fenrotra.equiemandroid.module.network.api.client.AnonymousSyndicateClient
import com.fenrotra.equiemandroid.module.network.client.GraphQLClient
import com.fenrotra.equiemandroid.module.network.exceptions.GraphQLException
import com.fenrotra.equiemandroid.module.utils.wrappers.Email
import com.fenrotra.equiemandroid.module.utils.wrappers.Password
import com.fenrotra.stub.server.StubServer
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Log in through the app's own syndicate client, pointed at the stand-in server by Config's setting. */
@RunWith(RobolectricTestRunner::class)
class SyndicateClientTest {
    private val server = StubServer()

    @Before
    fun setUp() {
        server.start()
        // as the app's FirebaseInitProvider does at start, from values/google_services.xml
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        // System properties are global to the JVM, so this value stays visible to later test
        // classes until tearDown clears it.
        System.setProperty(Config.SYNDICATE_URL_PROPERTY, server.syndicateUrl())
    }

    @After
    fun tearDown() {
        System.clearProperty(Config.SYNDICATE_URL_PROPERTY)
        server.stop()
    }

    /**
     * Builds a new client on every call, so the two tests share no client state.
     */
    private fun client() = AnonymousSyndicateClient(GraphQLClient(API(Config.syndicateProdBaseUrl, Config.editionId), OkHttpClientFactory()))

    @Test
    fun logInGivesCredentials() = runBlocking {
        val response = client().logIn(Email("alex.morgan@example.com"), Password("Harbour#2024"))
        // The two !! make a missing data or login field fail the test with a NullPointerException
        // instead of an assertion message.
        val credentials = response.data!!.login!!.fragments.logInResponse
        assertTrue(credentials.token.isNotEmpty())
        // The expiry is compared with the wall clock when the assertion runs, so it must lie in
        // the future.
        assertTrue(credentials.expiry.time > System.currentTimeMillis())
    }

    @Test
    fun wrongPasswordSurfacesAsGraphQLException() {
        // assertThrows takes a plain lambda, so runBlocking sits inside it and passes the
        // GraphQLException from logIn straight out.
        val error = assertThrows(GraphQLException::class.java) {
            runBlocking { client().logIn(Email("alex.morgan@example.com"), Password("nope")) }
        }
        // The message must match exactly, letter for letter.
        assertEquals("Invalid email or password", error.message)
    }
}
