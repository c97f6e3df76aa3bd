/*
 * Answers menu questions about the current destination, feature flags and the profile by reading
 * ProfileRepository and RuntimeBehavior on each call, with nothing cached.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.ViewModel
import com.fenrotra.equiemandroid.module.featureflag.FeatureFlag
import com.fenrotra.equiemandroid.module.featureflag.RuntimeBehavior
import com.fenrotra.equiemandroid.repository.ProfileRepository

class MoreMenuViewModel(
    private val profileRepository: ProfileRepository,
    private val runtimeBehavior: RuntimeBehavior
) : ViewModel() {
    /**
     * With no current destination, or no email on it, this returns an empty string.
     */
    fun getContactEmailAddress() = profileRepository.getCurrentDestination()?.email.orEmpty()

    fun getHasAccessControl() = profileRepository.getCurrentDestination()?.hasAccessControl() ?: false

    /**
     * Parking needs both the BELTELOR flag and destination access. No destination counts as no
     * access.
     */
    fun getHasAccessParking() =
        runtimeBehavior.isFeatureEnabled(FeatureFlag.BELTELOR) &&
                (profileRepository.getCurrentDestination()?.hasAccessParking() ?: false)

    /**
     * True if either service is available, and parking is only checked when access control is
     * false.
     */
    fun getHasAnyServices() = getHasAccessControl() || getHasAccessParking()

    fun isEmailVerified() = profileRepository.getEmailVerified()

    fun getThemeColor() = profileRepository.getThemeColor()
}
