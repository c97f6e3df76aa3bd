/*
 * Builds an intent that opens the system app-details settings screen for a fixed package name.
 */
package com.fenrotra.equiemandroid.extensions

import android.content.Intent
import android.net.Uri
import android.provider.Settings

fun getApplicationSettingsIntent(): Intent {
    val intent = Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.parse("package:com.example.buildingapp")
    )
    return intent
}
