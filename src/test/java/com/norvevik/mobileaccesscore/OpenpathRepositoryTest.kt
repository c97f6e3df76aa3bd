/*
 * Builds the app-side repository over Robolectric, with its settings, destination and profile
 * services faked through dynamic proxies, and checks that a setup token passed to provision ends
 * in a status that reports access and a core whose userOpal is the test user's opal. The second
 * case destroys the core first, so the repository has to bind again from its own construction
 * before the queued provision can reach the service.
 */
package com.norvevik.mobileaccesscore

import android.content.pm.PackageManager
import com.fenrotra.equiemandroid.module.mapping.service.UserDestinationService
import com.fenrotra.equiemandroid.module.mapping.service.UserProfileService
import com.fenrotra.equiemandroid.module.storage.settings.SettingsManager
import com.fenrotra.equiemandroid.openpath.repository.OpenpathServiceRepositoryImpl
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The app's repository drives the real facade and service: a setup token gives the user access. */
class OpenpathRepositoryTest : DoorTestBase() {
    /**
     * Every call on the fake is answered from the method name alone, with the arguments ignored,
     * so a method the lambda does not single out gets the lambda's fallback value.
     */
    private fun <T> fake(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> answer(method.name) })

    private fun repository(): OpenpathServiceRepositoryImpl {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        // An empty observer is attached for the test's lifetime, so status is kept observed while
        // the awaits below poll its value.
        return OpenpathServiceRepositoryImpl(
            app,
            fake(SettingsManager::class.java) { name -> if (name == "isOpenpathAutoProvisionEnabled") false else Unit },
            fake(UserDestinationService::class.java) { null },
            fake(UserProfileService::class.java) { name -> if (name == "getIntegrations") emptyList<Any>() else null })
            .also { repository -> repository.status.observeForever {} }
    }

    @Test
    fun `the app's repository provisions through the SDK and gets access`() {
        val repository = repository()

        repository.provision(server.issueSetupToken(alice, 600))
        // Status, its data and hasAccess may all be missing until the SDK answers, hence the safe
        // calls inside the poll.
        await("access") { repository.status.value?.data?.hasAccess == true }
        val status = repository.status.value!!.data!!
        assertEquals(true, status.isProvisioned)
        assertEquals(alice.opal(), core.userOpal)
    }

    @Test
    fun `a provision asked before the service is bound waits for it`() {
        // no binding (as after the facade's destroy()): the repository's init binds anew
        core.destroy()
        val repository = repository()

        repository.provision(server.issueSetupToken(alice, 600))
        await("access") { repository.status.value?.data?.hasAccess == true }
        assertEquals(alice.opal(), core.userOpal)
    }
}
