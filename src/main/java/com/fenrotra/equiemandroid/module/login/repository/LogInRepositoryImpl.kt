/*
 * Logs a user in through AuthService and stores the returned Credentials in CredentialsManager,
 * inside a NetworkBoundResource that always fetches. Success and failure are both reported to
 * FirebaseTracker along with the biometric flag. A failed attempt also clears any stored
 * credentials, so no earlier credentials remain after it.
 */
package com.fenrotra.equiemandroid.module.login.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.logging.extensions.TAG
import com.fenrotra.equiemandroid.module.mapping.NetworkBoundResource
import com.fenrotra.equiemandroid.module.mapping.service.AuthService
import com.fenrotra.equiemandroid.module.network.ApiSuccessResponse
import com.fenrotra.equiemandroid.module.storage.credentials.CredentialsManager
import com.fenrotra.equiemandroid.module.storage.credentials.model.Credentials
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.wrappers.Email
import com.fenrotra.equiemandroid.module.utils.wrappers.Password
import timber.log.Timber

/**
 * Impl of LogIn screen data source
 */
class LogInRepositoryImpl(
        private val authService: AuthService,
        private val credentialsManager: CredentialsManager,
        private val firebaseTracker: FirebaseTracker
) : LogInRepository {
    override fun logIn(email: Email, password: Password, isBiometric: Boolean): LiveData<Resource<Credentials>> {
        return object : NetworkBoundResource<Credentials, Credentials>() {

            override fun createCall() = authService.logIn(email, password)

            /**
             * Persists the credentials so that loadFromDb, which reads them back from
             * CredentialsManager, can return them.
             */
            override fun saveCallResult(item: Credentials) = credentialsManager.saveCredentials(item)

            override fun loadFromDb(): LiveData<Credentials> {
                return MutableLiveData<Credentials>().apply { value = credentialsManager.credentials() }
            }

            /**
             * Records the successful log-in before passing the body on; the email also appears in
             * the debug log message.
             */
            override fun processResponse(response: ApiSuccessResponse<Credentials>): Credentials {
                Timber.tag(TAG).d("log in with '$email' successful.")
                firebaseTracker.recordLogIn(email.value, isBiometric, true)
                return response.body!!
            }

            /**
             * Always calls the network, even if credentials are already stored.
             */
            override fun shouldFetch(data: Credentials?) = true

            /**
             * Logs the cause, records a failed log-in with its message, then clears the stored
             * credentials.
             */
            override fun onFetchFailed(cause: Throwable) {
                Timber.tag(TAG).w(cause, cause.message ?: "unknown")
                firebaseTracker.recordLogIn(email.value, isBiometric, false, cause.message)
                credentialsManager.clearCredentials()
            }
        }.asLiveData()
    }
}
