/*
 * Registers in Koin one shared OpenpathServiceRepository built from the Android application and
 * three resolved services.
 */
package com.fenrotra.equiemandroid.openpath.di

import com.fenrotra.equiemandroid.module.mapping.service.UserDestinationService
import com.fenrotra.equiemandroid.module.mapping.service.UserProfileService
import com.fenrotra.equiemandroid.module.storage.settings.SettingsManager
import com.fenrotra.equiemandroid.openpath.repository.OpenpathServiceRepository
import com.fenrotra.equiemandroid.openpath.repository.OpenpathServiceRepositoryImpl

import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module

val openpathModule: Module =
        module {
            single<OpenpathServiceRepository> {
                // This runs on first request, so the Android context and definitions for
                // SettingsManager, UserDestinationService and UserProfileService must already be
                // registered in the started Koin app.
                OpenpathServiceRepositoryImpl(
                        androidApplication(),
                        get<SettingsManager>(),
                        get<UserDestinationService>(),
                        get<UserProfileService>()
                )
            }
        }
