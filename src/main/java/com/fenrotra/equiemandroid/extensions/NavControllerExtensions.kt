/*
 * Navigates to deep-link URIs through the navigation graph, optionally tagging them with home-feed
 * metric query parameters. When the graph has no matching deep link, it falls back to the home
 * action. The Fragment overload uses its own NavController and turns that fallback off.
 */
package com.fenrotra.equiemandroid.extensions

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.fenrotra.equiemandroid.R
import com.fenrotra.equiemandroid.module.logging.extensions.getTAG
import com.fenrotra.equiemandroid.module.presentation.extensions.safeNavigateTo
import timber.log.Timber

fun Fragment.safeNavigateToDeepLink(
    uri: Uri,
    homeFeedMetricName: String? = null,
    homeFeedPosition: Int? = null
): Boolean {
    return findNavController().safeNavigateToDeepLink(uri, false, homeFeedMetricName, homeFeedPosition)
}

fun NavController.safeNavigateToDeepLink(
    uri: Uri,
    defaultToHome: Boolean = true,
    homeFeedMetricName: String? = null,
    homeFeedPosition: Int? = null
): Boolean {
    var success = false
    try {
        var uri = uri
        // Both metric values must be present; if either is null the URI passes through unchanged.
        if (homeFeedMetricName != null && homeFeedPosition != null) {
            uri = uri.buildUpon()
                .appendQueryParameter("homeFeedMetricName", homeFeedMetricName)
                .appendQueryParameter("homeFeedPosition", homeFeedPosition.toString())
                .build()
        }
        // The match is tested against the URI after the metric parameters are appended.
        if (graph.hasDeepLink(uri)) {
            val options = NavOptions.Builder()
                .setEnterAnim(R.anim.enter_slide_in_right)
                .setExitAnim(R.anim.exit_slide_out_left)
                .setPopEnterAnim(R.anim.pop_enter_slide_in_left)
                .setPopExitAnim(R.anim.pop_exit_slide_out_right)
                .build()

            navigate(uri, options)

            success = true
        } else if (defaultToHome) {
            // The home fallback still leaves success false, so callers can tell a real deep-link
            // match from the fallback.
            safeNavigateTo(R.id.actionHome)
        }
    } catch (e: IllegalArgumentException) {
        // An IllegalArgumentException from navigation is logged as a warning, only when a Timber
        // tree is planted, and the function returns false.
        val tag = getTAG(this)
        if (Timber.treeCount != 0) {
            Timber.tag(tag).w(
                e,
                e.message ?: "unknown"
            )
        }
    }
    return success
}
