/*
 * Builds the Koin module that provides the storage layer: two `Storage` bindings, told apart by
 * name, and manager factories that each get the store they need. The plain store is built anew on
 * each request, while the encrypted store is created once and shared. Both need
 * `androidContext()`, so this module has to be loaded in a Koin setup that registers an Android
 * context.
 */
package com.fenrotra.equiemandroid.module.storage.di

import com.fenrotra.equiemandroid.module.storage.EncryptedSharedPreferencesStorage
import com.fenrotra.equiemandroid.module.storage.SharedPreferencesStorage
import com.fenrotra.equiemandroid.module.storage.Storage
import com.fenrotra.equiemandroid.module.storage.credentials.CredentialsManager
import com.fenrotra.equiemandroid.module.storage.credentials.CredentialsManagerImpl
import com.fenrotra.equiemandroid.module.storage.destination.UserDestinationManager
import com.fenrotra.equiemandroid.module.storage.destination.UserDestinationManagerImpl
import com.fenrotra.equiemandroid.module.storage.profile.UserProfileManager
import com.fenrotra.equiemandroid.module.storage.profile.UserProfileManagerImpl
import com.fenrotra.equiemandroid.module.storage.settings.SettingsManager
import com.fenrotra.equiemandroid.module.storage.settings.SettingsManagerImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Each `get(named(...))` below must use one of these constants, or resolution fails at runtime.
 */
const val STORAGE_NAME = "Storage"
const val ENCRYPTED_STORAGE_NAME = "EncryptedStorage"

val storageModule: Module = module {
    factory<Storage>(named(STORAGE_NAME)) { SharedPreferencesStorage(androidContext()) }
    // `single` keeps one encrypted instance for every consumer.
    single<Storage>(named(ENCRYPTED_STORAGE_NAME)) { EncryptedSharedPreferencesStorage(androidContext()) }
    // Credentials are resolved only against the encrypted store.
    factory<CredentialsManager> { CredentialsManagerImpl(get(named(ENCRYPTED_STORAGE_NAME))) }
    factory<UserDestinationManager> { UserDestinationManagerImpl(get(named(STORAGE_NAME))) }
    // Arguments are positional, with the plain store first and the encrypted store second, so
    // swapping the qualifiers would swap which store each parameter receives.
    factory<UserProfileManager> { UserProfileManagerImpl(get(named(STORAGE_NAME)), get(named(ENCRYPTED_STORAGE_NAME))) }
    factory<SettingsManager> { SettingsManagerImpl(get(named(STORAGE_NAME))) }
}
