/*
 * Stores the token set field by field in the injected Storage, under the key constants from
 * CredentialsManager. saveCredentials checks its input and then writes four keys. credentials()
 * reads the same four keys back into a Credentials object. clearCredentials removes those four
 * keys but not the biometric entry. hasValidCredentials reads the raw stored values and compares
 * the expiry with currentTimeInMillis.
 */
package com.fenrotra.equiemandroid.module.storage.credentials

import com.fenrotra.equiemandroid.module.storage.Storage
import com.fenrotra.equiemandroid.module.storage.credentials.model.Credentials
import java.util.Date

class CredentialsManagerImpl(private val encryptedStorage: Storage): CredentialsManager {

    override val currentTimeInMillis: Long
        get() = System.currentTimeMillis()

    override fun saveCredentials(credentials: Credentials, async: Boolean) {
        val expiresAt = credentials.expiresAt

        // An empty token or a null expiry throws CredentialsManagerException before any store
        // call, so a rejected save leaves the stored keys unchanged.
        if (credentials.token.isEmpty() || expiresAt == null) {
            throw CredentialsManagerException("Credentials must have a valid date of expiration and a valid token value.")
        }

        encryptedStorage.store(CredentialsManager.KEY_TOKEN, credentials.token, async)
        encryptedStorage.store(CredentialsManager.KEY_REFRESH_TOKEN, credentials.refreshToken, async)
        // The expiry is stored as epoch milliseconds from Date.time, and credentials() rebuilds it
        // with Date(expiresAt).
        encryptedStorage.store(CredentialsManager.KEY_EXPIRES_AT, expiresAt.time, async)
        encryptedStorage.store(CredentialsManager.KEY_ID_TOKEN, credentials.idToken, async)
    }

    /**
     * The biometric value lives under its own key, so clearCredentials does not remove it.
     */
    override fun saveBiometricCredentials(data: String, async: Boolean) {
        encryptedStorage.store(CredentialsManager.KEY_BIOMETRTIC_CREDENTIALS, data, async)
    }

    override val biometricCredentials: String?
        get() = encryptedStorage.retrieveString(CredentialsManager.KEY_BIOMETRTIC_CREDENTIALS)



    /**
     * A missing idToken becomes an empty string here, and a missing expiry becomes a null Date.
     */
    override fun credentials(): Credentials {
        val accessToken = encryptedStorage.retrieveString(CredentialsManager.KEY_TOKEN)
        val refreshToken = encryptedStorage.retrieveString(CredentialsManager.KEY_REFRESH_TOKEN)
        val expiresAt = encryptedStorage.retrieveLong(CredentialsManager.KEY_EXPIRES_AT)
        val idToken = encryptedStorage.retrieveString(CredentialsManager.KEY_ID_TOKEN)

        return Credentials(
            accessToken,
            refreshToken,
            if (expiresAt != null) Date(expiresAt) else null,
            idToken ?: ""
        )
    }

    override fun clearCredentials() {
        encryptedStorage.remove(CredentialsManager.KEY_TOKEN, false)
        encryptedStorage.remove(CredentialsManager.KEY_REFRESH_TOKEN, false)
        encryptedStorage.remove(CredentialsManager.KEY_EXPIRES_AT, false)
        encryptedStorage.remove(CredentialsManager.KEY_ID_TOKEN, false)
    }

    /**
     * For example, an expiry 1000 ms after now is valid with no refresh token. An expiry already
     * past is still valid if the stored refresh token is "abc". An empty or missing access token
     * makes the result false in every case.
     */
    override fun hasValidCredentials(): Boolean {
        val accessToken = encryptedStorage.retrieveString(CredentialsManager.KEY_TOKEN)
        val refreshToken = encryptedStorage.retrieveString(CredentialsManager.KEY_REFRESH_TOKEN)
        val expiresAt = encryptedStorage.retrieveLong(CredentialsManager.KEY_EXPIRES_AT)

        val hasCredentials = accessToken != null && accessToken.isNotEmpty() && expiresAt != null
        // && binds tighter than ||, so this is true if the expiry is still ahead or a non-empty
        // refresh token is stored.
        val isAccessTokenUsable = expiresAt != null && expiresAt > currentTimeInMillis || !refreshToken.isNullOrEmpty()
        return hasCredentials && isAccessTokenUsable
    }
}
