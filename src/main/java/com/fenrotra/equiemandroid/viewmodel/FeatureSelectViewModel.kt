/*
 * Backs a feature flag screen. It pairs each FeatureFlag with its current state and stores toggles
 * through RuntimeBehavior. The debug log level is applied at once, and logout is chained to an
 * endpoint update and teardown.
 */
package com.fenrotra.equiemandroid.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel

import com.fenrotra.equiemandroid.module.featureflag.Feature
import com.fenrotra.equiemandroid.module.featureflag.FeatureFlag
import com.fenrotra.equiemandroid.module.featureflag.RuntimeBehavior
import com.fenrotra.equiemandroid.module.logging.extensions.levelTo
import com.fenrotra.equiemandroid.repository.HiDRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.beltelor.repository.BelteLorRepository

class FeatureSelectViewModel (
    private val runtimeBehavior: RuntimeBehavior,
    private val profileRepository: ProfileRepository,
    private val hiDRepository: HiDRepository,
    private val belteLorRepository: BelteLorRepository
) : ViewModel() {
    fun getFeatureFlags(): List<Pair<FeatureFlag, Boolean>> {
        // One pair per FeatureFlag value, in declaration order.
        return FeatureFlag.values().map { it to runtimeBehavior.isFeatureEnabled(it) }
    }

    fun getThemeColor() = profileRepository.getThemeColor()

    fun logOut(callback: () -> Unit) {
        // The follow-up steps run inside the logOut callback, so they happen only once the
        // repository invokes it, and the caller's callback runs last.
        profileRepository.logOut {
            hiDRepository.updateEndpoint()
            belteLorRepository.tearDown()
            callback()
        }
    }

    fun toggleFeature(feature: Feature, enabled: Boolean): Boolean {
        // Read before storing: a flag that is enabled and set to false returns true; setting the
        // same value returns false.
        val requiresRestart = runtimeBehavior.isFeatureEnabled(feature) != enabled
        runtimeBehavior.setFeatureEnabled(feature, enabled)
        applyFeatureChanges(feature)
        return requiresRestart
    }

    private fun applyFeatureChanges(feature: Feature) {
        // Only LOG_LEVEL_DEBUG takes effect at once, using the value just stored.
        if (feature == FeatureFlag.LOG_LEVEL_DEBUG) {
            if (runtimeBehavior.isFeatureEnabled(feature)) {
                levelTo(Log.DEBUG)
            } else {
                levelTo(0)
            }
        }
    }

    fun getCurrentVersion(): String {
        return "3.15.0 (7523)"
    }
}
