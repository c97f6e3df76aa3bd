/*
 * Asks ForgotPasswordService to reset the password for an email, wrapping the call in a
 * NetworkBoundResource whose Boolean outcome lives only in memory and is never stored.
 */
package com.fenrotra.equiemandroid.module.login.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.logging.extensions.TAG
import com.fenrotra.equiemandroid.module.mapping.NetworkBoundResource
import com.fenrotra.equiemandroid.module.mapping.service.ForgotPasswordService
import com.fenrotra.equiemandroid.module.network.ApiSuccessResponse
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.wrappers.Email
import timber.log.Timber

/**
 * Impl of repository for "forgot password" screen
 */
class ForgotPasswordRepositoryImpl(
        private val service: ForgotPasswordService
) : ForgotPasswordRepository {
    override fun resetPassword(email: Email): LiveData<Resource<Boolean>> {
        return object : NetworkBoundResource<Boolean, Boolean>() {

            /**
             * Holds the latest outcome so loadFromDb can emit it; it starts false, so reading
             * before any response yields false.
             */
            private var result = false

            override fun createCall() = service.resetPassword(email)

            override fun processEmptyResponse() {
                result = false
            }

            /**
             * Keeps the body in result before returning it, so loadFromDb can reflect the server's
             * answer.
             */
            override fun processResponse(response: ApiSuccessResponse<Boolean>): Boolean {
                result = response.body!!
                return response.body!!
            }

            override fun loadFromDb(): LiveData<Boolean> {
                return MutableLiveData<Boolean>().apply { value = result }
            }


            /**
             * Always goes to the network, whatever value is held.
             */
            override fun shouldFetch(data: Boolean?) = true

            /**
             * Nothing is persisted; result is the only copy of the outcome.
             */
            override fun saveCallResult(item: Boolean) = Unit

            /**
             * Failures are only logged, and result keeps its current value.
             */
            override fun onFetchFailed(cause: Throwable) {
                Timber.tag(TAG).w(cause, cause.message ?: "unknown")
            }
        }.asLiveData()
    }
}
