package com.fenrotra.equiemandroid.module.network

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.fenrotra.equiemandroid.module.network.api.client.AnonymousSyndicateClient
import com.fenrotra.equiemandroid.module.network.client.GraphQLClient
import com.fenrotra.equiemandroid.module.network.exceptions.GraphQLException
import com.fenrotra.equiemandroid.module.utils.wrappers.Email
import com.fenrotra.equiemandroid.module.utils.wrappers.Password
import com.fenrotra.stub.server.StubServer
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.components.ComponentDiscoveryService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Log in through the app's own syndicate client, pointed at the stand-in server by Config's setting. */
@RunWith(RobolectricTestRunner::class)
class SyndicateClientTest {
    private val server = StubServer()

    @Before
    fun setUp() {
        server.start()
        System.setProperty(Config.SYNDICATE_URL_PROPERTY, server.syndicateUrl())
        // PerformanceInterceptor records each request with Firebase Performance, whose components
        // Firebase finds through the discovery service's meta-data in the merged manifest.
        val context = ApplicationProvider.getApplicationContext<Context>()
        val discovery = ServiceInfo().apply {
            packageName = context.packageName
            name = ComponentDiscoveryService::class.java.name
            metaData = Bundle().apply {
                REGISTRARS.forEach { putString("com.google.firebase.components:$it", "com.google.firebase.components.ComponentRegistrar") }
            }
        }
        shadowOf(context.packageManager).addOrUpdateService(discovery)
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(
                context,
                FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("stand-in").setApiKey("stand-in").build()
            )
        }
    }

    @After
    fun tearDown() {
        System.clearProperty(Config.SYNDICATE_URL_PROPERTY)
        server.stop()
    }

    private fun client() = AnonymousSyndicateClient(GraphQLClient(API(Config.syndicateProdBaseUrl, Config.editionId), OkHttpClientFactory()))

    @Test
    fun logInGivesCredentials() = runBlocking {
        val response = client().logIn(Email("alex.morgan@example.com"), Password("Harbour#2024"))
        val credentials = response.data!!.login!!.fragments.logInResponse
        assertTrue(credentials.token.isNotEmpty())
        assertTrue(credentials.expiry.time > System.currentTimeMillis())
    }

    @Test
    fun wrongPasswordSurfacesAsGraphQLException() {
        val error = assertThrows(GraphQLException::class.java) {
            runBlocking { client().logIn(Email("alex.morgan@example.com"), Password("nope")) }
        }
        assertEquals("Invalid email or password", error.message)
    }

    private companion object {
        val REGISTRARS = listOf(
            "com.google.firebase.perf.FirebasePerfRegistrar",
            "com.google.firebase.remoteconfig.RemoteConfigRegistrar",
            "com.google.firebase.abt.component.AbtRegistrar",
            "com.google.firebase.installations.FirebaseInstallationsRegistrar",
            "com.google.firebase.datatransport.TransportRegistrar",
            "com.google.firebase.sessions.FirebaseSessionsRegistrar",
            "com.google.firebase.FirebaseCommonKtxRegistrar"
        )
    }
}
