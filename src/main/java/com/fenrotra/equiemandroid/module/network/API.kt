/*
 * Turns a domain string into an OkHttp HttpUrl and builds a Telemetry record from the Config app
 * id, a fixed API version, a fixed app number and the given edition. Construction fails when the
 * url is null or cannot be parsed. baseUrl turns the stored URL back into a string on each read.
 * isLoggingEnabled and timeout are mutable settings that default to false and 30000.
 */
package com.fenrotra.equiemandroid.module.network

import com.fenrotra.equiemandroid.module.network.util.Telemetry
import java.util.Locale
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class API(url: String?, editionId: String) {

    val baseUrl: String
        get() = httpBaseUrl.toString()

    var isLoggingEnabled: Boolean = false

    var timeout: Long = 30000L

    var telemetry: Telemetry?

    /** The http base url to use for this API */
    private val httpBaseUrl = ensureValidUrl(url)

    init {
        // httpBaseUrl is declared above this block, so it is already set when the check runs; a
        // null or unparsable url throws IllegalArgumentException and quotes the input.
        require(httpBaseUrl != null) {
            String.format(Locale.getDefault(), "Invalid domain url: '%s'", url)
        }

        this.telemetry = Telemetry(Config.apiAppId, API_VERSION, APP_ID, editionId)
    }

    private fun ensureValidUrl(url: String?): HttpUrl? {
        if (url == null) {
            return null
        }

        var modifiedUrl = url
        if (!url.startsWith("http")) {
            modifiedUrl = "https://$modifiedUrl"
        }

        // Returns null when the url cannot be parsed
        return modifiedUrl.toHttpUrlOrNull()
    }

    companion object {
        private const val API_VERSION = "3.15.0"
        private const val APP_ID = 7523
    }
}
