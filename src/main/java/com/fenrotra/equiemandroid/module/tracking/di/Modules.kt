/*
 * Registers tracking dependencies with Koin: one shared FirebaseAnalytics built from the Android
 * context, and trackers built fresh on every request.
 */
package com.fenrotra.equiemandroid.module.tracking.di

import com.fenrotra.equiemandroid.module.tracking.FenrotraTracker
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val trackingModule = module {
    single { FirebaseAnalytics.getInstance(androidContext()) }

    // Factory scope creates a new FirebaseTracker per injection, each handed the single shared
    // analytics instance.
    factory { FirebaseTracker(get()) }

    factory { FenrotraTracker() }
}
