/*
 * Callbacks used by the html WebView binding adapter.
 */
package com.fenrotra.equiemandroid.module.presentation.binding

import android.net.Uri

interface WebViewLinkInterceptor {
    /**
     * Returning true stops the WebView from loading the tapped link itself.
     */
    fun interceptLinkClick(link: Uri): Boolean
    fun getAccessTokenToInjectInJS(): String?
}
