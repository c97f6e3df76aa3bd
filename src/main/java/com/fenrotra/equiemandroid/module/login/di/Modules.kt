/*
 * Registers five login repositories with Koin as singletons, each bound to its interface so that
 * callers inject the interface and receive the matching Impl. Each constructor argument is
 * resolved by type from the Koin graph when that repository is first requested, so the services,
 * managers and tracker must be defined in a module loaded together with this one.
 */
package com.fenrotra.equiemandroid.module.login.di

import com.fenrotra.equiemandroid.module.login.repository.ForgotPasswordRepository
import com.fenrotra.equiemandroid.module.login.repository.ForgotPasswordRepositoryImpl
import com.fenrotra.equiemandroid.module.login.repository.LogInRepository
import com.fenrotra.equiemandroid.module.login.repository.LogInRepositoryImpl
import com.fenrotra.equiemandroid.module.login.repository.ProfileRepository
import com.fenrotra.equiemandroid.module.login.repository.ProfileRepositoryImpl
import com.fenrotra.equiemandroid.module.login.repository.SearchPortalRepository
import com.fenrotra.equiemandroid.module.login.repository.SearchPortalRepositoryImpl
import com.fenrotra.equiemandroid.module.login.repository.SignUpRepository
import com.fenrotra.equiemandroid.module.login.repository.SignUpRepositoryImpl
import com.fenrotra.equiemandroid.module.mapping.service.AuthService
import com.fenrotra.equiemandroid.module.mapping.service.ForgotPasswordService
import com.fenrotra.equiemandroid.module.mapping.service.SearchDestinationService
import com.fenrotra.equiemandroid.module.mapping.service.SearchService
import com.fenrotra.equiemandroid.module.mapping.service.UserDestinationService
import com.fenrotra.equiemandroid.module.mapping.service.UserProfileService
import com.fenrotra.equiemandroid.module.storage.credentials.CredentialsManager
import com.fenrotra.equiemandroid.module.storage.settings.SettingsManager
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import org.koin.dsl.module

/**
 * Koin creates these singletons lazily, so a missing dependency fails at the first request for the
 * repository that needs it, not when the module loads.
 */
val logInModule = module {
    // The type argument on single binds the definition to ForgotPasswordRepository only, so a
    // request for ForgotPasswordRepositoryImpl itself finds no definition.
    single<ForgotPasswordRepository> {
        ForgotPasswordRepositoryImpl(
            get<ForgotPasswordService>()
        )
    }
    single<ProfileRepository> {
        ProfileRepositoryImpl(
            get<CredentialsManager>(),
            get<SettingsManager>(),
            get<UserDestinationService>(),
            get<UserProfileService>()
        )
    }
    single<LogInRepository> {
        LogInRepositoryImpl(
            get<AuthService>(),
            get<CredentialsManager>(),
            get<FirebaseTracker>()
        )
    }
    // Of these definitions, only this one takes SearchService.
    single<SignUpRepository> {
        SignUpRepositoryImpl(
            get<AuthService>(),
            get<CredentialsManager>(),
            get<SearchService>(),
            get<FirebaseTracker>()
        )
    }
    single<SearchPortalRepository> {
        SearchPortalRepositoryImpl(
            get<SearchDestinationService>()
        )
    }
}
