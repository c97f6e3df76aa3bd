/*
 * Checks what app start sets up. Every Koin definition registered after start, login and site
 * selection must resolve. The version tracker records the previous version, clears saved
 * credentials after an upgrade from 3.11.4 and keeps them after one from 3.12.0. The JSON log
 * formatter must keep backslashes and line breaks so a message parses back unchanged.
 */
package com.fenrotra.equiemandroid

import com.fenrotra.equiemandroid.module.inAppUpdate.InAppUpdate
import com.fenrotra.equiemandroid.module.logging.trees.JsonFormatter
import com.fenrotra.equiemandroid.module.storage.EncryptedSharedPreferencesStorage
import com.fenrotra.equiemandroid.module.storage.credentials.CredentialsManager
import com.fenrotra.equiemandroid.module.storage.credentials.CredentialsManagerImpl
import com.fenrotra.equiemandroid.module.storage.credentials.model.Credentials
import com.google.android.play.core.appupdate.AppUpdateManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import java.util.Date

class AppStartTest : AppTestBase() {

    /**
     * Resolves each definition once, passing a single null parameter for those that take
     * parameters. More than 60 must be found, so a nearly empty registry cannot pass.
     */
    @Test
    fun startResolvesEveryDefinitionOfItsModules() {
        startApp()
        // the gateway clients need the current site's gateway, known once logged in
        logIn()
        storeCurrentSite()
        val koin = GlobalContext.get()
        // the two in-app update definitions are built per Activity, from MainActivity
        val perActivity = setOf(InAppUpdate::class, AppUpdateManager::class)
        // distinct() so that a definition listed under several keys is built only once.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
            .filter { it.primaryType !in perActivity }
        assertTrue(definitions.size > 60)
        definitions.forEach { definition ->
            val instance: Any? = koin.get(definition.primaryType, definition.qualifier) { parametersOf(null) }
            assertNotNull("${definition.primaryType} ${definition.qualifier}", instance)
        }
    }

    @Test
    fun firstLaunchAfterUpgradeFromBelow3_12ClearsCredentials() {
        // Credentials are saved before startApp, so the start's version check finds them. A last
        // version of 3.11.4 must clear them.
        saveCredentials()
        startApp(lastVersion = "3.11.4")

        val tracker = GlobalContext.get().get<AppVersionTracker>()
        assertEquals("3.11.4", tracker.previousVersion)
        assertTrue(tracker.isFirstLaunchForVersion)
        assertFalse(GlobalContext.get().get<CredentialsManager>().hasValidCredentials())
    }

    @Test
    fun upgradeFrom3_12RunsTheMigrationAndKeepsCredentials() {
        saveCredentials()
        startApp(lastVersion = "3.12.0")

        val tracker = GlobalContext.get().get<AppVersionTracker>()
        assertEquals("3.12.0", tracker.previousVersion)
        assertEquals(CURRENT_VERSION, tracker.currentVersion)
        assertTrue(GlobalContext.get().get<CredentialsManager>().hasValidCredentials())

        // the next launch of the same version keeps the history and is no first launch
        tracker.track()
        assertEquals("3.12.0", tracker.previousVersion)
        assertFalse(tracker.isFirstLaunchForVersion)
    }

    @Test
    fun freshInstallHasNoPreviousVersion() {
        startApp(lastVersion = null)
        val tracker = GlobalContext.get().get<AppVersionTracker>()
        assertNull(tracker.previousVersion)
        assertTrue(tracker.isFirstLaunchForVersion)
    }

    @Test
    fun jsonLogLinesKeepBackslashesAndLineBreaks() {
        // The Kotlin escapes give two real backslashes and one newline, and both must survive the
        // JSON encoding.
        val message = "Could not read C:\\logs\\app.txt\nsecond line"
        val line = JsonFormatter().format(android.util.Log.ERROR, "edition", message, null)
        assertEquals(message, JSONObject(line).getString("message"))
    }

    private fun saveCredentials() {
        // The test keystore is installed before the encrypted storage is built from it.
        TestKeyStore.install()
        // The credentials expire one hour (3,600,000 ms) after now, so they are still valid when
        // the start checks them.
        CredentialsManagerImpl(EncryptedSharedPreferencesStorage(context))
            .saveCredentials(Credentials("token", "refresh", Date(System.currentTimeMillis() + 3_600_000), "id"), false)
    }
}
