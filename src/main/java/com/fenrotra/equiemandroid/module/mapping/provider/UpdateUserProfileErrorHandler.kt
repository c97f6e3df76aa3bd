/*
 * Wraps an exception from the profile update with ApiResponse.create and publishes it to the
 * UserProfile LiveData.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile

internal class UpdateUserProfileErrorHandler(
    private val result: MutableLiveData<ApiResponse<UserProfile>>
) : Function1<Exception, Unit> {

    override fun invoke(error: Exception) {
        // Uses setValue, so main thread only.
        result.value = ApiResponse.create(error)
    }

}
