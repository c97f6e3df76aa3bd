/*
 * Navigation helpers that navigate only when the current destination declares the requested
 * action, so a repeated or stale request is skipped. The Fragment versions look up the
 * NavController, then catch and ignore IllegalArgumentException.
 */
package com.fenrotra.equiemandroid.module.presentation.extensions

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

fun Fragment.safeNavigateTo(directions: NavDirections) {
    val navController = findNavController()
    try {
        navController.safeNavigateTo(directions)
    } catch (e: IllegalArgumentException) {
    }
}

fun Fragment.safeNavigateTo(@IdRes id: Int) {
    val navController = findNavController()
    try {
        navController.safeNavigateTo(id)
    } catch (e: IllegalArgumentException) {
    }
}

fun NavController.safeNavigateTo(directions: NavDirections) {
    // When there is no current destination, the null check fails and navigation is skipped.
    if (currentDestination?.getAction(directions.actionId) != null) navigate(directions)
}

fun NavController.safeNavigateTo(@IdRes id: Int) {
    if (currentDestination?.getAction(id) != null) navigate(id)
}
