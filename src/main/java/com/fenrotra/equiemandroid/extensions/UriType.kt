package com.fenrotra.equiemandroid.extensions

import android.net.Uri
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

/**
 * mailto, Uber and app.example links call back at once. Any other link calls back only after a
 * successful dynamic link lookup, never on failure.
 */
fun Uri.intercept(callback: (Pair<Uri, UriType>) -> Unit) {
    if (toString().startsWith("mailto:")) {
        // MailTo Intent
        callback(Pair(this, UriType.MAILTO_LINK))

    } else if (toString().startsWith("uber:") || toString().startsWith("https://m.uber.com/ul/")) {
        // Possible Uber Deep Link
        callback(Pair(this, UriType.UBER_LINK))

    } else if (toString().startsWith("https://app.example/")) {
        // Possible Local Deep Link
        callback(Pair(this.removeParameters(), UriType.DEEP_LINK))

    } else {
        // Is this a DynamicLink? If it is, then convert that into the processed URI.
        FirebaseDynamicLinks.getInstance().getDynamicLink(this).addOnSuccessListener {
            // A null result or a result without a link falls through to the PDF or web cases.
            val deepLink = it?.link

            deepLink?.let { uri ->
                callback(Pair(uri.removeParameters(), UriType.DEEP_LINK))
            } ?: run {
                // PDF LINK
                if (toString().endsWith(".pdf")) {
                    callback(Pair(this, UriType.PDF_LINK))
                } else {
                    // Default to a web link.
                    callback(Pair(this, UriType.WEB_LINK))
                }
            }

        }

    }
}

/**
 * How intercept sorts a link.
 */
enum class UriType {
    MAILTO_LINK,
    UBER_LINK,
    DEEP_LINK,
    PDF_LINK,
    WEB_LINK
}

/**
 * The same link without its query parameters.
 */
fun Uri.removeParameters(): Uri = buildUpon().clearQuery().build()
