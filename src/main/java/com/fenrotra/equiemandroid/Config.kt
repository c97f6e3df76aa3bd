/*
 * Reports whether the build type is release, and exposes the edition id read from the network
 * module's Config.
 */
package com.fenrotra.equiemandroid

import java.util.Locale

@Suppress("KotlinConstantConditions")
object Config {

    fun isReleaseBuild(): Boolean =
        BuildConfig.BUILD_TYPE.toLowerCase(Locale.getDefault()) == "release"

    val editionId: String
        get() = com.fenrotra.equiemandroid.module.network.Config.editionId
}
