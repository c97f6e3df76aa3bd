package com.fenrotra.equiemandroid.module.presentation.extensions

import android.content.res.ColorStateList

import androidx.core.content.ContextCompat

import com.fenrotra.equiemandroid.module.presentation.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Background and icon tints swap between an "on" and an "off" colour. With state true the
 * background takes the on colour and the icon white.
 */
fun FloatingActionButton.changeBackgroundTint(state: Boolean, animateChange: Boolean = true) {
    val accentColor = context.getColorFromAttr(R.attr.themeAccent)
    // This is 0 when no tint list is set, which never matches the accent, so the else branch runs.
    val currentColor = backgroundTintList?.defaultColor ?: 0

    val newColor: Int
    val newIconColor: Int

    // Background and icon colours swap between the accent and white depending on the state
    if (currentColor == ContextCompat.getColor(context, accentColor)) {
        newColor = ContextCompat.getColor(context, if (state) accentColor else R.color.pure_white)
        newIconColor = ContextCompat.getColor(context, if (state) R.color.pure_white else accentColor)
    } else {
        // When the current tint isn't the accent, that tint is kept as the on colour and white is
        // the off colour. A white background means the button is off, so the icon tint is the on colour.
        val whiteColor = ContextCompat.getColor(context, R.color.pure_white)
        val onColor = if (currentColor == whiteColor) imageTintList?.defaultColor ?: currentColor else currentColor
        newColor = if (state) onColor else whiteColor
        newIconColor = if (state) whiteColor else onColor
    }

    val transparentColor = ContextCompat.getColor(context, android.R.color.transparent)
    rippleColor = transparentColor

    // The background and icon calls pass the same two colours in opposite order, so the two tints
    // mirror each other.
    animateChange(newIconColor, newColor, animateChange) {
        backgroundTintList = ColorStateList.valueOf(it)
    }
    animateChange(newColor, newIconColor, animateChange) {
        imageTintList = ColorStateList.valueOf(it)
    }
}
