/*
 * Switches an activity's status bar between a white background with dark icons and a transparent
 * background with light icons, through the window's insets controller.
 */
package com.fenrotra.equiemandroid.module.presentation.extensions

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowInsetsControllerCompat

fun Activity.showLightStatusBarAppearance() {
    window.statusBarColor = Color.WHITE
    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
}

fun Activity.showDarkStatusBarAppearance() {
    window.statusBarColor = Color.TRANSPARENT
    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
}
