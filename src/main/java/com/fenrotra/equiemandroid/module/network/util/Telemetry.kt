/*
 * Holds app name, version, build code and edition; versionInfo renders e.g. "2.1 (build:57)".
 */
package com.fenrotra.equiemandroid.module.network.util

data class Telemetry(
    val apiAppName: String,
    val version: String,
    val versionCode: Int,
    val editionId: String = ""
) {
    val versionInfo: String
        get() = "$version (build:$versionCode)"
}
