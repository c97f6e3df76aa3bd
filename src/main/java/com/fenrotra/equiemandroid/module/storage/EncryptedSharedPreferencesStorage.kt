package com.fenrotra.equiemandroid.module.storage

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/**
 * Storage in a SharedPreferences file whose keys and values are encrypted with a key kept in the
 * Android Keystore.
 */
class EncryptedSharedPreferencesStorage(context: Context) : SharedPreferencesStorage(
    EncryptedSharedPreferences.create(
        context,
        ENCRYPTED_PREFERENCES_NAME,
        MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )
) {
    companion object {
        const val ENCRYPTED_PREFERENCES_NAME = "com.fenrotra.storage.encrypted"
    }
}
