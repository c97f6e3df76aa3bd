/*
 * Forwards an already built card response straight into the LiveData, including an empty one,
 * because addCreditCard does all the mapping itself.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.storage.profile.model.CreditCard

internal class AddCreditCardResultHandler(
    private val result: MutableLiveData<ApiResponse<CreditCard>>
) : (ApiResponse<CreditCard>) -> Unit {

    override fun invoke(response: ApiResponse<CreditCard>) {
        result.value = response
    }
}
