/*
 * Picks feature-flag providers by build type and answers each query from the highest-ranked
 * provider that claims the feature. Release builds register the store and Firebase providers, and
 * other builds a runtime provider. Setting flags reaches only runtime providers and refreshing
 * reaches only remote ones, so setFeatureEnabled has no effect in release.
 */
package com.fenrotra.equiemandroid.module.featureflag.internal

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.fenrotra.equiemandroid.module.featureflag.Feature
import com.fenrotra.equiemandroid.module.featureflag.RuntimeBehavior
import java.util.concurrent.CopyOnWriteArrayList

internal class RuntimeBehaviorImpl(
    context: Context,
    isReleaseBuild: Boolean
) : RuntimeBehavior {

    /**
     * The copy-on-write list lets queries iterate safely while providers are being added.
     */
    @VisibleForTesting
    internal val providers = CopyOnWriteArrayList<FeatureFlagProvider>()

    init {
        if (isReleaseBuild) {
            addProvider(StoreFeatureFlagProvider())
            addProvider(FirebaseFeatureFlagProvider(isReleaseBuild))
        } else {
            addProvider(RuntimeFeatureFlagProvider(context))
        }
    }

    override fun isFeatureEnabled(feature: Feature): Boolean {
        // The lowest priority number among providers that have the feature wins; for example,
        // BELTELOR in release resolves to Firebase (1) over Store (3).
        val provider = providers
            .filter { it.hasFeature(feature) }
            .minByOrNull { it.priority }

        // With no claiming provider, the feature's own default applies.
        return provider?.isFeatureEnabled(feature) ?: feature.defaultValue
    }

    override fun setFeatureEnabled(feature: Feature, enabled: Boolean) {
        providers
            .filterIsInstance<RuntimeFeatureFlagProvider>()
            .forEach { it.setFeatureEnabled(feature, enabled) }
    }

    override fun refreshFeatureFlags() {
        providers
            .filterIsInstance<RemoteFeatureFlagProvider>()
            .forEach { it.refreshFeatureFlags() }
    }

    private fun addProvider(provider: FeatureFlagProvider) {
        providers.add(provider)
    }
}
