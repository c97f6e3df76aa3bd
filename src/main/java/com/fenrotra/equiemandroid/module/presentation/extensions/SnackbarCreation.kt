/*
 * Builder-style Snackbar helpers. Each snack overload creates a Snackbar on the given layout, runs
 * the setup block on it and then shows it, so action and dismissAction are meant to be called
 * inside that block before the Snackbar appears. The resource overload of action resolves its text
 * and forwards to the String version.
 */
package com.fenrotra.equiemandroid.module.presentation.extensions

import android.view.View

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

fun CoordinatorLayout.snack(message: String, length: Int = Snackbar.LENGTH_SHORT, setup: Snackbar.() -> Unit) {
    Snackbar.make(this, message, length)
        .apply(setup)
        .show()
}

fun CoordinatorLayout.snack(@StringRes messageRes: Int, length: Int = Snackbar.LENGTH_SHORT, setup: Snackbar.() -> Unit) {
    Snackbar.make(this, this.resources.getString(messageRes), length)
            .apply(setup)
            .show()
}

fun ConstraintLayout.snack(message: String, length: Int = Snackbar.LENGTH_SHORT, setup: Snackbar.() -> Unit) {
    Snackbar.make(this, message, length)
            .apply(setup)
            .show()
}

fun Snackbar.action(@StringRes actionRes: Int, color: Int? = null, listener: (View) -> Unit) {
    action(view.resources.getString(actionRes), color, listener)
}

fun Snackbar.action(action: String, color: Int? = null, listener: (View) -> Unit) {
    setAction(action) { listener(it) }
    // color is a colour resource id, not a colour value, because it is resolved through
    // ContextCompat; null keeps the default action text colour.
    color?.let { setActionTextColor(ContextCompat.getColor(context, it)) }
}

fun Snackbar.dismissAction(listener: () -> Unit) {
    addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
            super.onDismissed(transientBottomBar, event)
            // Only a timeout dismissal calls listener; swipes, action clicks, manual dismissals
            // and replacement by another Snackbar do not.
            if (event == DISMISS_EVENT_TIMEOUT) {
                listener()
            }
        }
    })
}
