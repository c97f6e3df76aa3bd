package com.fenrotra.equiemandroid.module.featureflag.internal

/**
 * A provider whose values come from a server and can be fetched again.
 */
internal interface RemoteFeatureFlagProvider {
    fun refreshFeatureFlags()
}
