/*
 * Starts logging at app launch through AndroidX App Startup. ShipBook is started first and reports
 * each log session URL to Crashlytics as a custom key. Timber then gets a Crashlytics tree and a
 * ShipBook tree.
 */
package com.fenrotra.equiemandroid.module.logging

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.fenrotra.equiemandroid.module.logging.trees.CrashlyticsTree
import com.fenrotra.equiemandroid.module.logging.trees.ShipBookTree
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.shipbook.shipbooksdk.ShipBook
import timber.log.Timber

class LoggingInitialiser : Initializer<Unit> {
    override fun create(context: Context) {
        setupShipbook(context)
        setupTimber()
    }

    /**
     * With no dependencies, App Startup can run this initializer without first running any other.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    private fun setupShipbook(context: Context) {
        // The cast holds because App Startup passes the application context; any other Context
        // would throw ClassCastException here.
        ShipBook.start(context as Application, Config.shipBookApiId, Config.shipBookAppKey, { logSessionUrl ->
            FirebaseCrashlytics.getInstance().setCustomKey("shipbookSession", logSessionUrl)
        })
    }

    private fun setupTimber() {

        // The Crashlytics tree keeps WARN and above by default. The ShipBook tree starts at
        // Config.logLevel, and levelTo can later replace it with one at another level.
        Timber.plant(CrashlyticsTree(), ShipBookTree(Config.logLevel))
    }
}
