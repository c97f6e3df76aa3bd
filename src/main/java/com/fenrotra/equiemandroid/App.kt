/*
 * Process entry point that sets up app-wide services in a fixed order: activity lifecycle
 * tracking, the Koin dependency graph, log level, and notification channels. It then records the
 * app version. On the first launch after upgrading from a version older than 3.12.0, it clears
 * stored credentials; otherwise it runs the V3 migration. Last, it starts Maps renderer
 * initialization with itself as the callback.
 */
package com.fenrotra.equiemandroid

import android.app.Application
import android.util.Log
import com.fenrotra.equiemandroid.migration.V3Migration
import com.fenrotra.equiemandroid.module.featureflag.FeatureFlag
import com.fenrotra.equiemandroid.module.featureflag.RuntimeBehavior
import com.fenrotra.equiemandroid.module.inAppUpdate.di.inAppUpdateModule
import com.fenrotra.equiemandroid.module.logging.extensions.TAG
import com.fenrotra.equiemandroid.module.logging.extensions.levelTo
import com.fenrotra.equiemandroid.module.storage.credentials.CredentialsManager
import com.fenrotra.equiemandroid.util.createNotificationChannels
import com.fenrotra.equiemandroid.di.thirdPartyModule
import com.fenrotra.equiemandroid.di.repositoryModule
import com.fenrotra.equiemandroid.module.storage.di.storageModule
import com.fenrotra.equiemandroid.module.tracking.di.trackingModule
import com.fenrotra.equiemandroid.module.persistence.di.persistenceModule
import com.fenrotra.equiemandroid.module.network.di.networkModule
import com.fenrotra.equiemandroid.module.network.di.apiModule
import com.fenrotra.equiemandroid.module.mapping.di.mappingModule
import com.fenrotra.equiemandroid.module.featureflag.di.featureFlagModule
import com.fenrotra.equiemandroid.module.login.di.logInModule
import com.fenrotra.equiemandroid.beltelor.di.beltelorModule
import com.fenrotra.equiemandroid.openpath.di.openpathModule
import io.github.g00fy2.versioncompare.Version
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapsSdkInitializedCallback
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber

class App : Application(), OnMapsSdkInitializedCallback {

    override fun onCreate() {
        super.onCreate()

        registerActivityLifecycleCallbacks(ActivityStateCallbacks())
        // Must run before setupLogging and the getKoin lookups below, because those resolve from
        // the graph that startKoin builds.
        setupDI()
        setupLogging()
        setupMessaging()

        val appVersionTracker = getKoin().get<AppVersionTracker>()
        appVersionTracker.track()

        // Checking treeCount skips building log messages when no Timber tree is planted.
        if (Timber.treeCount != 0) {
            Timber.tag(TAG).d("Supported Upgrade Version: 3.12.0")
        }

        // True when the previous version is below 3.12.0. For example, 3.11.5 gives true and
        // 3.12.0 gives false.
        val isPrevAppVersionSupportedInMigration =
            Version(appVersionTracker.previousVersion).isLowerThan("3.12.0")

        // Credentials are cleared only on the first launch of a version whose predecessor is older
        // than 3.12.0. Every other launch, including later launches of the same version, runs
        // V3Migration.
        if (isPrevAppVersionSupportedInMigration && appVersionTracker.isFirstLaunchForVersion()) {
            if (Timber.treeCount != 0) {
                Timber.tag(TAG).w("Previous version not supported for migration, clearing credentials")
            }
            getKoin().get<CredentialsManager>().clearCredentials()
        } else {
            V3Migration().run()
        }

        // LATEST is only a request; the renderer actually used is reported through
        // onMapsSdkInitialized.
        MapsInitializer.initialize(applicationContext, MapsInitializer.Renderer.LATEST, this)
    }

    override fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer) {
        // This only logs which renderer was chosen, and any other value is ignored.
        when (renderer) {
            MapsInitializer.Renderer.LATEST -> if (Timber.treeCount != 0) {
                Timber.tag(TAG).d("The latest version of the Google Maps renderer is used.")
            }
            MapsInitializer.Renderer.LEGACY -> if (Timber.treeCount != 0) {
                Timber.tag(TAG).d("The legacy version of the Google Maps renderer is used.")
            }
            else -> {}
        }
    }

    private fun setupDI() {
        startKoin {
            // Makes the Application available as the Android context to the module definitions.
            androidContext(this@App)
            modules(
                listOf(
                    inAppUpdateModule,

                    thirdPartyModule,
                    storageModule,
                    trackingModule,
                    persistenceModule,
                    networkModule,
                    apiModule,
                    mappingModule,
                    repositoryModule,
                    featureFlagModule,
                    logInModule,
                    beltelorModule,
                    openpathModule,
                )
            )
        }
    }

    private fun setupLogging() {
        val runtimeBehavior = getKoin().get<RuntimeBehavior>()
        // The log level is raised to DEBUG only when this flag is on; otherwise the default level
        // stays.
        if (runtimeBehavior.isFeatureEnabled(FeatureFlag.LOG_LEVEL_DEBUG)) {
            levelTo(Log.DEBUG)
        }
    }

    private fun setupMessaging() {
        if (Timber.treeCount != 0) {
            Timber.tag(TAG).v("Setup Messaging")
        }
        createNotificationChannels(this)
    }
}
