package com.fenrotra.equiemandroid.module.storage.credentials

import com.fenrotra.equiemandroid.module.storage.credentials.model.Credentials

interface CredentialsManager {

    /**
     * Saves the given credentials in the Storage.
     *
     * @param credentials the Credentials to save.
     * @param async Whether this should be performed asynchronously or not
     */
    fun saveCredentials(credentials: Credentials, async: Boolean = true)

    /**
     * Retrieves the credentials from the storage. Missing tokens are returned as empty values
     * and a missing expiration date as a null value.
     *
     * @return the stored credentials
     */
    fun credentials(): Credentials

    /**
     * Saves the given biometric credentials in the Storage.
     *
     * @param data the Credentials to save.
     * @param async Whether this should be performed asynchronously or not
     */
    fun saveBiometricCredentials(data: String, async: Boolean = true)

    /**
     * Clears all the credentials values from the Storage.
     */
    fun clearCredentials()

    /**
     * Checks if the Credentials are valid or not. Credentials are valid when:
     *
     * - there is an Access Token available (regardless of whether it has already expired or not)
     * - there is an expires_at property available (regardless of whether it has already occurred or not)
     * - the Token hasn't expired yet OR the refresh token is not null.
     *
     * @return whether the credentials are valid or not.
     */
    fun hasValidCredentials(): Boolean

    /**
     * The current time in milliseconds, used to check whether the stored token has expired.
     */
    val currentTimeInMillis: Long

    /**
     * Stored under its own key and not removed by clearCredentials, so it outlives a sign-out.
     */
    val biometricCredentials: String?

    companion object {
        // Keys in the shared Storage; changing any of these strings leaves values saved under the
        // old key unreadable.
        const val KEY_TOKEN = "com.fenrotra.auth.token"
        const val KEY_REFRESH_TOKEN = "com.fenrotra.auth.refresh_token"
        const val KEY_ID_TOKEN = "com.fenrotra.auth.id_token"
        const val KEY_EXPIRES_AT = "com.fenrotra.auth.expires_at"
        const val KEY_BIOMETRTIC_CREDENTIALS = "com.fenrotra.auth.biometric"
    }
}
