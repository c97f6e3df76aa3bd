/*
 * Binds RuntimeBehavior to a single eagerly created RuntimeBehaviorImpl for Koin injection.
 */
package com.fenrotra.equiemandroid.module.featureflag.di

import com.fenrotra.equiemandroid.module.featureflag.Config
import com.fenrotra.equiemandroid.module.featureflag.RuntimeBehavior
import com.fenrotra.equiemandroid.module.featureflag.internal.RuntimeBehaviorImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val featureFlagModule = module {
    // createdAtStart builds the instance, and so its providers, when Koin starts rather than on
    // first injection.
    single<RuntimeBehavior>(createdAtStart = true) { RuntimeBehaviorImpl(androidContext(), Config.isReleaseBuild()) }
}
