package com.fenrotra.equiemandroid.module.featureflag.internal

import com.fenrotra.equiemandroid.module.featureflag.Feature

/**
 * A source of feature values. Among the providers that have a feature, the lowest priority
 * number answers.
 */
internal interface FeatureFlagProvider {
    val priority: Int
    fun hasFeature(feature: Feature): Boolean
    fun isFeatureEnabled(feature: Feature): Boolean
}
