/*
 * Reads the app's own version name and version code from the package manager, falling back to an
 * empty string or 0 when the package info can't be read.
 */
package com.fenrotra.equiemandroid.module.utils.extensions

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

val Context.versionName: String
    get() {
        try {
            return packageManager.getPackageInfo(packageName, 0)?.versionName.orEmpty()
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("VersionNumber", e.localizedMessage)
        }
        return ""
    }

val Context.versionCode: Long
    get() {
        try {
            packageManager.getPackageInfo(packageName, 0)?.let {
                // longVersionCode exists from API 28 (P); older devices only have the int
                // versionCode, widened to Long.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    return it.longVersionCode
                } else {
                    @Suppress("DEPRECATION")
                    return it.versionCode.toLong()
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("VersionNumber", e.localizedMessage)
        }
        // Also reached when getPackageInfo returns null.
        return 0
    }
