/*
 * Sets the colour of the message text, found by the Material snackbar_text id, and returns the
 * Snackbar so calls can be chained; color is a colour value.
 */
package com.fenrotra.equiemandroid.module.presentation.extensions

import android.widget.TextView

import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar

fun Snackbar.setSnackbarTextColor(color: Int): Snackbar {
    view.findViewById<TextView>(R.id.snackbar_text).setTextColor(color)
    return this
}
