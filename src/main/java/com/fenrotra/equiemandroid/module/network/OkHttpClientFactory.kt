/*
 * Builds OkHttp clients that share one header map, which the setters below fill, and applies one
 * timeout to connect, read and write. Interceptors are added in a fixed order: headers,
 * correlation, performance, then the optional access-token interceptor, then the optional body
 * logger. Because application interceptors run in the order they are added, the logger sees each
 * request after all the others have changed it. The authenticator and the token interceptor are
 * optional constructor arguments and are skipped when null.
 */
package com.fenrotra.equiemandroid.module.network

import com.fenrotra.equiemandroid.module.network.interceptor.CorrelationInterceptor
import com.fenrotra.equiemandroid.module.network.interceptor.HttpHeaderInterceptor
import com.fenrotra.equiemandroid.module.network.interceptor.PerformanceInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class OkHttpClientFactory(
    private val accessTokenInterceptor: Interceptor? = null,
    private val authenticator: Authenticator? = null
) {

    /**
     * Keys come only from the three companion constants, so calling a setter again replaces the
     * earlier value.
     */
    private val headers = hashMapOf<String, String>()

    fun createClient(loggingEnabled: Boolean, timeout: Long): OkHttpClient {

        // The timeout is read as milliseconds, so a value of 30000 gives a separate 30-second
        // limit for connecting, reading and writing.
        var builder: OkHttpClient.Builder = OkHttpClient.Builder()
            .connectTimeout(timeout, TimeUnit.MILLISECONDS)
            .readTimeout(timeout, TimeUnit.MILLISECONDS)
            .writeTimeout(timeout, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(
                HttpHeaderInterceptor(
                    headers
                )
            )
            .addInterceptor(CorrelationInterceptor())
            .addInterceptor(PerformanceInterceptor())

        if (authenticator != null) {
            builder = builder.authenticator(authenticator)
        }

        if (accessTokenInterceptor != null) {
            builder = builder.addInterceptor(accessTokenInterceptor)
        }

        // BODY level logs the full headers and bodies of both requests and responses.
        if (loggingEnabled) {
            builder.addInterceptor(
                HttpLoggingInterceptor()
                    .setLevel(HttpLoggingInterceptor.Level.BODY)
            )
        }

        return builder.build()
    }

    fun setAppName(appName: String) {
        headers[APP_INFO_HEADER] = appName
    }

    fun setAppVersionInfo(versionInfo: String) {
        headers[APP_VERSION_INFO_HEADER] = versionInfo
    }

    fun setEditionInfo(editionInfo: String) {
        // A blank edition is ignored, so it neither adds nor clears the header, and any earlier
        // value stays.
        if (editionInfo.isNotBlank())
            headers[EDITION_INFO_HEADER] = editionInfo
    }

    companion object {
        private const val APP_INFO_HEADER = "X-Fenrotra-Application"
        private const val APP_VERSION_INFO_HEADER = "X-Fenrotra-Application-Version"
        private const val EDITION_INFO_HEADER = "X-Fenrotra-Edition"
    }
}
