/*
 * Tests log-in and token refresh without any activity; startApp() runs before each test.
 * Credentials are read back from CredentialsManager, which is resolved from Koin. The refresh test
 * stores a copy of the logged-in credentials whose expiry has passed. It then runs
 * RefreshTokenWorker.doWork directly, with hand-built WorkerParameters and synchronous executors,
 * and checks that a new token with a later expiry was saved.
 */
package com.fenrotra.equiemandroid

import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.SynchronousExecutor
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.fenrotra.equiemandroid.module.mapping.workers.RefreshTokenWorker
import com.fenrotra.equiemandroid.module.storage.credentials.CredentialsManager
import com.fenrotra.equiemandroid.module.storage.credentials.model.Credentials
import com.fenrotra.equiemandroid.module.utils.Status
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.GlobalContext
import java.util.Date
import java.util.UUID

/** Log in and token refresh, from the started App against the stand-in server. */
class SessionTest : AppTestBase() {
    /**
     * Both getters resolve from Koin on every use, so they reach the container that startApp()
     * built for the current test.
     */
    private val koin get() = GlobalContext.get()
    private val credentialsManager get() = koin.get<CredentialsManager>()

    @Before
    fun start() = startApp()


    @Test
    fun logInStoresTheCredentials() {
        val result = logIn("Harbour#2024")
        assertEquals(Status.SUCCESS, result.status)
        assertTrue(credentialsManager.hasValidCredentials())
        // The stored token is the one the log-in returned.
        assertEquals(result.data!!.token, credentialsManager.credentials().token)
    }

    @Test
    fun wrongPasswordStoresNothing() {
        assertEquals(Status.ERROR, logIn("wrong").status)
        // A refused log-in leaves no valid credentials behind.
        assertFalse(credentialsManager.hasValidCredentials())
    }

    @Test
    fun refreshTokenWorkerRenewsAnExpiredToken() {
        val loggedIn = logIn("Harbour#2024").data!!
        // The worker's refresh also needs a current site to be stored.
        storeCurrentSite()
        // Keeps every token and moves only the expiry to one minute ago.
        val expired = Credentials(loggedIn.token, loggedIn.refreshToken, Date(System.currentTimeMillis() - 60_000), loggedIn.idToken)
        credentialsManager.saveCredentials(expired, false)

        val executor = WorkManagerTaskExecutor(SynchronousExecutor())
        // Built by hand so the worker can run without WorkManager. Both updaters answer with an
        // already-completed future from done().
        val parameters = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0,
            SynchronousExecutor(), executor, WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> done() }, { _, _, _ -> done() })
        // doWork is a suspend call here, so runBlocking runs it to the end on the test thread.
        val result = runBlocking { RefreshTokenWorker(context, parameters).doWork() }

        assertEquals(ListenableWorker.Result.success(), result)
        val renewed = credentialsManager.credentials()
        assertNotEquals(loggedIn.token, renewed.token)
        // The new expiry lies in the future.
        assertTrue(renewed.expiresAt!!.time > System.currentTimeMillis())
    }

    /**
     * A future that is already completed with null, so nothing waits on it.
     */
    private fun done() = SettableFuture.create<Void>().apply { set(null) }
}
