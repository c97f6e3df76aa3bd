/*
 * Runs as an androidx.startup initializer after LoggingInitialiser, initialising Firebase and
 * switching Crashlytics collection on or off from Config.
 */
package com.fenrotra.equiemandroid.module.tracking

import android.content.Context
import androidx.startup.Initializer
import com.fenrotra.equiemandroid.module.logging.LoggingInitialiser
import com.fenrotra.equiemandroid.module.logging.extensions.TAG
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class TrackingInitialiser : Initializer<Unit> {

    override fun create(context: Context) {
        setupFabric(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(
        LoggingInitialiser::class.java
    )

    private fun setupFabric(context: Context) {
        // The treeCount checks skip these debug logs when no Timber tree is planted.
        if (Timber.treeCount != 0) {
            Timber.tag(TAG).d("Set up Fabric.io")
        }
        if (Timber.treeCount != 0) {
            Timber.tag(TAG).d("Crashlytics tracking enabled: ${Config.isFirebaseTrackingEnabled()}")
        }

        // FirebaseApp must be initialised before FirebaseCrashlytics.getInstance() can return the
        // default instance.
        FirebaseApp.initializeApp(context)
        FirebaseCrashlytics
            .getInstance()
            .setCrashlyticsCollectionEnabled(Config.isFirebaseTrackingEnabled())
    }

}
