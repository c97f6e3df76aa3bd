package com.fenrotra.equiemandroid.di

import com.fenrotra.equiemandroid.AppVersionTracker
import com.fenrotra.equiemandroid.module.mapping.service.UserDestinationService
import com.fenrotra.equiemandroid.module.storage.Storage
import com.fenrotra.equiemandroid.module.storage.di.STORAGE_NAME
import com.stripe.android.Stripe
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Wrappers around outside code and the app's own install: the version tracker (one per process,
 * so App and V3Migration read the same history) and the Stripe client.
 */
val thirdPartyModule: Module = module {
    single {
        val context = androidContext()
        AppVersionTracker(
            get<Storage>(named(STORAGE_NAME)),
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        )
    }
    // Factory: the publishable key belongs to the current site, which can change while the app runs.
    factory {
        Stripe(androidContext(), get<UserDestinationService>().getCurrentDestination()?.paymentGatewayPublicKey ?: "")
    }
}
