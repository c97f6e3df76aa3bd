/*
 * Reports whether the build type, lowercased in the default locale, equals release.
 */
package com.fenrotra.equiemandroid.module.featureflag

import com.fenrotra.equiemandroid.BuildConfig
import java.util.Locale

object Config {
    fun isReleaseBuild(): Boolean = BuildConfig.BUILD_TYPE.lowercase(Locale.getDefault()) == "release"
}
