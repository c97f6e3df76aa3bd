package com.fenrotra.equiemandroid.module.featureflag

/**
 * Answers whether a feature is on, from the providers of the build.
 */
interface RuntimeBehavior {
    fun isFeatureEnabled(feature: Feature): Boolean
    fun setFeatureEnabled(feature: Feature, enabled: Boolean)
    fun refreshFeatureFlags()
}
