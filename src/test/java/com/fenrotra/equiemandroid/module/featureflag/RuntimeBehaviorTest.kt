/*
 * Checks how RuntimeBehaviorImpl answers isFeatureEnabled. In a debug build it starts from each
 * feature's default, and setFeatureEnabled stores a switch that a fresh instance on the same
 * context also sees. With several FeatureFlagProvider entries, the lowest priority number among
 * the providers that have the feature decides, and a feature no provider has falls back to its
 * default.
 */
package com.fenrotra.equiemandroid.module.featureflag

import androidx.test.core.app.ApplicationProvider
import com.fenrotra.equiemandroid.module.featureflag.internal.FeatureFlagProvider
import com.fenrotra.equiemandroid.module.featureflag.internal.RuntimeBehaviorImpl
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RuntimeBehaviorTest {

    /**
     * hasFeature is true only for keys in the map, and isFeatureEnabled uses getValue, which
     * throws for a missing key. The NEWS_EVENTS_FEED_PAGINATION check passing therefore shows the
     * impl asks hasFeature before isFeatureEnabled.
     */
    private class FixedProvider(
        override val priority: Int,
        private val values: Map<Feature, Boolean>
    ) : FeatureFlagProvider {
        override fun hasFeature(feature: Feature) = feature in values
        override fun isFeatureEnabled(feature: Feature) = values.getValue(feature)
    }

    private fun debugBehavior() = RuntimeBehaviorImpl(ApplicationProvider.getApplicationContext(), isReleaseBuild = false)

    @Test
    fun `debug builds start from the defaults and keep switches across instances`() {
        assertFalse(Config.isReleaseBuild())
        val behavior = debugBehavior()
        assertTrue(behavior.isFeatureEnabled(FeatureFlag.USE_DEVELOP_PORTAL))
        assertFalse(behavior.isFeatureEnabled(FeatureFlag.LOG_API_CALLS))

        behavior.setFeatureEnabled(FeatureFlag.LOG_API_CALLS, true)
        // A new instance, so the true value must come from storage reached through the application
        // context, not from the first object.
        assertTrue(debugBehavior().isFeatureEnabled(FeatureFlag.LOG_API_CALLS))
    }

    @Test
    fun `the lowest priority number among providers that have the feature decides`() {
        val behavior = debugBehavior()
        // Clearing the list drops the providers the impl was built with, so only the two fixed
        // providers below decide.
        behavior.providers.clear()
        behavior.providers.add(FixedProvider(3, mapOf(FeatureFlag.BELTELOR to false, FeatureFlag.LOG_API_CALLS to true)))
        behavior.providers.add(FixedProvider(1, mapOf(FeatureFlag.BELTELOR to true)))

        // For BELTELOR, priority 1 says true and beats priority 3's false. For LOG_API_CALLS, only
        // the priority 3 provider has it, so its true is used.
        assertTrue(behavior.isFeatureEnabled(FeatureFlag.BELTELOR))
        assertTrue(behavior.isFeatureEnabled(FeatureFlag.LOG_API_CALLS))
        // No provider has it: the feature's default (false here).
        assertFalse(behavior.isFeatureEnabled(FeatureFlag.NEWS_EVENTS_FEED_PAGINATION))
    }
}
