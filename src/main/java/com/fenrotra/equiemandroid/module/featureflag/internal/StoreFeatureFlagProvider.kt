/*
 * Acts as the final fallback in release builds: it claims every feature at the lowest rank, 3, and
 * reports each known FeatureFlag as off.
 */
package com.fenrotra.equiemandroid.module.featureflag.internal

import com.fenrotra.equiemandroid.module.featureflag.Feature
import com.fenrotra.equiemandroid.module.featureflag.FeatureFlag

internal class StoreFeatureFlagProvider : FeatureFlagProvider {

    override val priority = 3

    override fun hasFeature(feature: Feature): Boolean {
        return true
    }

    override fun isFeatureEnabled(feature: Feature): Boolean {
        // This when has no else branch, so each new FeatureFlag entry or Feature implementation
        // needs a branch here or the build fails.
        return when (feature) {
            is FeatureFlag -> {
                when (feature) {
                    FeatureFlag.LOG_LEVEL_DEBUG -> false
                    FeatureFlag.LOG_API_CALLS -> false
                    FeatureFlag.USE_DEVELOP_PORTAL -> false
                    FeatureFlag.NEWS_EVENTS_FEED_PAGINATION -> false
                    FeatureFlag.SILENT_PUSH_NOTIFACTION_DEBUG -> false
                    FeatureFlag.BELTELOR -> false
                }
            }
            // Add additional Feature implementations here.
        }
    }
}
