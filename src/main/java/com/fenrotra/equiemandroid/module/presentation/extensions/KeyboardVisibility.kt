/*
 * Helpers that hide, toggle or show the soft keyboard through the system InputMethodManager. The
 * Fragment version hands off to its Activity, which acts on whichever view currently has focus;
 * the toggle and open helpers act on the view passed in.
 */
package com.fenrotra.equiemandroid.module.presentation.extensions

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

fun Activity.hideSoftKeyboard(clearFocus: Boolean = false) {
    // With no focused view there is no window token to hide from, so nothing happens.
    currentFocus?.let {
        val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
        if (clearFocus) it.clearFocus()
    }
}

fun Fragment.hideSoftKeyboard(clearFocus: Boolean = false) {
    activity?.apply {
        hideSoftKeyboard(clearFocus)
    }
}

fun Context.toggleSoftKeyboard(v: View) {
    val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // A view that is not attached to a window has no token, so the toggle is skipped.
    v.windowToken?.let {
        manager.toggleSoftInputFromWindow(it, InputMethodManager.SHOW_IMPLICIT, 0)
    }
}

fun Context.openSoftKeyboard(v: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
}
