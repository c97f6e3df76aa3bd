package com.fenrotra.equiemandroid.module.featureflag.internal

import android.content.Context
import com.fenrotra.equiemandroid.module.featureflag.Feature

/**
 * Values switched on the device (the feature select screen), kept in SharedPreferences. A feature
 * never switched reads as its defaultValue.
 */
internal class RuntimeFeatureFlagProvider(context: Context) : FeatureFlagProvider {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Switches made on the device win over every other provider.
     */
    override val priority = 0

    override fun hasFeature(feature: Feature): Boolean = true

    override fun isFeatureEnabled(feature: Feature): Boolean =
        preferences.getBoolean(feature.key, feature.defaultValue)

    fun setFeatureEnabled(feature: Feature, enabled: Boolean) {
        preferences.edit().putBoolean(feature.key, enabled).apply()
    }

    companion object {
        private const val PREFERENCES_NAME = "com.fenrotra.featureflags"
    }
}
