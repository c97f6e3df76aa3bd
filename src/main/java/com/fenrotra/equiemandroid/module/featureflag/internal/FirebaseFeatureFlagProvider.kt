/*
 * Serves feature flags from Firebase Remote Config. Construction sets the minimum fetch interval
 * and starts an asynchronous fetch-and-activate. Until that finishes, getBoolean returns the
 * values already active, or false for unknown keys. It claims only BELTELOR, so
 * RuntimeBehaviorImpl asks it about that flag alone. refreshFeatureFlags can be called again
 * through RemoteFeatureFlagProvider.
 */
package com.fenrotra.equiemandroid.module.featureflag.internal

import com.fenrotra.equiemandroid.module.featureflag.Feature
import com.fenrotra.equiemandroid.module.featureflag.FeatureFlag
import com.fenrotra.equiemandroid.module.logging.extensions.getTAG
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import timber.log.Timber

internal class FirebaseFeatureFlagProvider(
    isReleaseBuild: Boolean
) : FeatureFlagProvider, RemoteFeatureFlagProvider {

    /**
     * A lower number wins in RuntimeBehaviorImpl, so 1 ranks above the store provider's 3.
     */
    override val priority = 1

    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    init {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(getCacheExpirationSeconds(isReleaseBuild))
            .build()

        remoteConfig.setConfigSettingsAsync(configSettings)
        // Starts the first fetch at construction, so flags can update without an explicit refresh
        // call.
        refreshFeatureFlags()
    }

    /**
     * Claims only FeatureFlag.BELTELOR; every other feature is answered by a lower-ranked provider
     * or the feature default.
     */
    override fun hasFeature(feature: Feature): Boolean {
        return when (feature) {
            is FeatureFlag -> {
                when (feature) {
                    FeatureFlag.BELTELOR -> true
                    else -> false
                }
            }
            else -> false
        }
    }

    override fun isFeatureEnabled(feature: Feature): Boolean {
        // Reads the last activated value by key and does not check hasFeature itself.
        return remoteConfig.getBoolean(feature.key)
    }

    override fun refreshFeatureFlags() {
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                val exception = task.exception
                // A failed fetch is only logged, and previously activated values stay in use.
                if (exception != null) {
                    val tag = getTAG()
                    // Skips logging when no Timber tree is planted.
                    if (Timber.treeCount != 0) {
                        Timber.tag(tag).e(exception, "Get remote config failed")
                    }
                }

                when {
                    task.isCanceled -> {
                        val tag = getTAG()
                        if (Timber.treeCount != 0) {
                            Timber.tag(tag).i("Get remote config cancelled")
                        }
                    }
                    task.isSuccessful -> {
                        val tag = getTAG()
                        if (Timber.treeCount != 0) {
                            Timber.tag(tag).i("Remote config available")
                        }
                    }
                }
            }
    }

    private fun getCacheExpirationSeconds(isReleaseBuild: Boolean): Long {
        // Release yields 3600 seconds, so fetches within an hour are served from cache; other
        // builds yield 1 second.
        return if (isReleaseBuild) {
            CACHE_EXPIRATION_SECS
        } else {
            CACHE_EXPIRATION_SECS_DEV
        }
    }

    companion object {
        /**
         * Time for the Firebase config cache
         */
        const val CACHE_EXPIRATION_SECS = 60L * 60 // 1 hr
        const val CACHE_EXPIRATION_SECS_DEV = 1L
    }
}
