package com.fenrotra.equiemandroid

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.SynchronousExecutor
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.fenrotra.equiemandroid.module.login.repository.LogInRepository
import com.fenrotra.equiemandroid.module.mapping.service.UserDestinationService
import com.fenrotra.equiemandroid.module.network.ApiSuccessResponse
import com.fenrotra.equiemandroid.module.storage.SharedPreferencesStorage
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.wrappers.Email
import com.fenrotra.equiemandroid.module.utils.wrappers.Password
import com.fenrotra.stub.server.StubServer
import com.google.firebase.FirebaseApp
import org.junit.After
import java.time.Duration
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import com.fenrotra.equiemandroid.module.network.Config as NetworkConfig

/**
 * Starts the real App against the stand-in server, after doing what the Android build and the
 * manifest's providers do before Application.onCreate (Firebase from its settings resource,
 * WorkManager) and with the version the installed package would report.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
abstract class AppTestBase {
    protected val context: Application = ApplicationProvider.getApplicationContext()
    protected val server = StubServer()
    protected lateinit var app: App

    @Before
    fun startServer() {
        server.start()
        System.setProperty(NetworkConfig.SYNDICATE_URL_PROPERTY, server.syndicateUrl())
    }

    @After
    fun stopAll() {
        stopKoin()
        System.clearProperty(NetworkConfig.SYNDICATE_URL_PROPERTY)
        server.stop()
    }

    /** lastVersion: the version stored by the previous launch, null for a fresh install. */
    protected fun startApp(lastVersion: String? = CURRENT_VERSION) {
        TestKeyStore.install()
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionName = CURRENT_VERSION
        // Android's runtime always has a default handler (Crashlytics passes a crash on to it and
        // exits the VM when there is none); here a background failure is printed, as logcat would.
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in ${thread.name}: ${e.stackTraceToString()}") }
        FirebaseApp.initializeApp(context)
        val config = Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, config, WorkManagerTaskExecutor(config.taskExecutor), true))
        lastVersion?.let { SharedPreferencesStorage(context).store(AppVersionTracker.KEY_LAST_VERSION, it, false) }
        app = App()
        ReflectionHelpers.callInstanceMethod<Any>(app, "attach", ClassParameter.from(Context::class.java, context))
        app.onCreate()
    }

    protected fun logIn(password: String = "Harbour#2024") = GlobalContext.get().get<LogInRepository>()
        .logIn(Email("alex.morgan@example.com"), Password(password), false)
        .await { it.status != Status.LOADING }

    /** The user's current site from the server, stored as the app does after log in. */
    protected fun storeCurrentSite() {
        val destinations = GlobalContext.get().get<UserDestinationService>()
        val site = destinations.fetchCurrentUserDestination().await { true } as ApiSuccessResponse
        destinations.updateDestinations(listOf(site.body!!.copy(isDefault = true)))
    }

    /** The profile and the user's sites (branding, home widgets), loaded as LogInFragment does after the current site. */
    protected fun loadProfile() = GlobalContext.get().get<com.fenrotra.equiemandroid.module.login.repository.ProfileRepository>()
        .loadProfile().await { it.status != Status.LOADING }

    /** Starts the app, logs in and launches MainActivity as the launcher does; it starts at home. */
    protected fun launchMain(): MainActivity {
        startApp()
        logIn()
        storeCurrentSite()
        loadProfile()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper, its clock moving on, until done holds; state tells what was seen on a time-out. */
    protected fun waitFor(state: () -> Any? = { "" }, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out: " + state())
    }

    /** Runs the main looper until the LiveData holds a value that passes done. */
    protected fun <T> LiveData<T>.await(done: (T) -> Boolean): T {
        var last: T? = null
        val observer = Observer<T> { last = it }
        observeForever(observer)
        try {
            val deadline = System.currentTimeMillis() + 15_000
            while (System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                last?.let { if (done(it)) return it }
                Thread.sleep(20)
            }
            throw AssertionError("timed out; last value: $last")
        } finally {
            removeObserver(observer)
        }
    }

    companion object {
        const val CURRENT_VERSION = "3.15.0"
    }
}
