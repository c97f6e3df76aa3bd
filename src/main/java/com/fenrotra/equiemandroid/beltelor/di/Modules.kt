/*
 * Declares the Koin module that builds one shared BelteLorRepository, getting its context,
 * tracker, runtime behaviour, storage and both user services from the container.
 */
package com.fenrotra.equiemandroid.beltelor.di

import com.fenrotra.equiemandroid.module.featureflag.RuntimeBehavior
import com.fenrotra.equiemandroid.module.mapping.service.UserDestinationService
import com.fenrotra.equiemandroid.module.mapping.service.UserProfileService
import com.fenrotra.equiemandroid.module.storage.Storage
import com.fenrotra.equiemandroid.module.tracking.FenrotraTracker
import com.fenrotra.equiemandroid.beltelor.repository.BelteLorRepository
import com.fenrotra.equiemandroid.beltelor.repository.BelteLorRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val beltelorModule = module {
    // With createdAtStart the repository is built when Koin starts, not on first lookup, so a
    // missing dependency or a start without androidContext fails at startup; Storage comes from
    // the definition qualified "Storage".
    single<BelteLorRepository>(createdAtStart = true) {
        BelteLorRepositoryImpl(
            androidContext(),
            tracker = get<FenrotraTracker>(),
            runtimeBehavior = get<RuntimeBehavior>(),
            storage = get<Storage>(named("Storage")),
            userDestinationService = get<UserDestinationService>(),
            userProfileService = get<UserProfileService>()
        )
    }
}
