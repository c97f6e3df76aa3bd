/*
 * Turns the saved-profile mutation result into a UserProfile and publishes it to LiveData, or
 * publishes ApiEmptyResponse when the result is null.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.mapping.common.transformUserProfile
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.gateway.ProfileMutation
import com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile

/**
 * currentProfile is captured at construction and passed to transformUserProfile together with the
 * returned profileData fragment.
 */
internal class UpdateUserProfileResultHandler(
    private val result: MutableLiveData<ApiResponse<UserProfile>>,
    private val currentProfile: UserProfile
) : Function1<ProfileMutation.SaveOwnProfileV2?, Unit> {

    override fun invoke(response: ProfileMutation.SaveOwnProfileV2?) {
        // A null from updateUserProfileCall means the data was missing, and in that case
        // transformUserProfile is skipped entirely.
        result.value = response?.let {
            ApiResponse.create(
                transformUserProfile(
                    it.fragments.profileData,
                    currentProfile
                )
            )
        } ?: ApiEmptyResponse()
    }

}
