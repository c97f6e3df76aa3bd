/*
 * Success callback for the account-deactivation mutation: it picks one of three outcomes from the
 * nullable payload and publishes that outcome to the Boolean LiveData.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.syndicate.DeleteAccountMutation
import com.fenrotra.equiemandroid.module.utils.exceptions.DeleteAccountException

internal class DeleteAccountResult(
        private val result: MutableLiveData<ApiResponse<Boolean>>
) : (DeleteAccountMutation.DeactivateOwnUser?) -> Unit {
    override fun invoke(user: DeleteAccountMutation.DeactivateOwnUser?) {
        // The successful variant wins and wraps its success flag. Otherwise the failed variant
        // becomes DeleteAccountException(reason). If the payload is null or matches neither
        // variant, the result is ApiEmptyResponse.
        result.value = user?.run { asSuccessfulDeactivateUserResponse }
                ?.run { ApiResponse.create(success) }
                ?: user?.run { asFailedDeactivateUserResponse }
                        ?.run { ApiResponse.create(DeleteAccountException(reason)) }
                ?: ApiEmptyResponse()
    }
}
