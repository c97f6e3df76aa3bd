/*
 * Times each request as a Firebase Performance HTTP metric tagged with the edition and GraphQL
 * operation headers. The metric starts before the request proceeds and is stopped in finally, so
 * it is recorded whether the call returns or throws. On an exception it is marked with code 500
 * and the exception is rethrown unchanged.
 */
package com.fenrotra.equiemandroid.module.network.interceptor

import android.net.Uri

import com.google.firebase.Firebase
import com.google.firebase.perf.performance

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class PerformanceInterceptor : Interceptor {
    @Throws(Exception::class)
    override fun intercept(
        chain: Interceptor.Chain
    ): Response {
        val request: Request = chain.request()
        val headers = request.headers
        // A request without a body reports 0, while a body of unknown length reports OkHttp's -1
        // unchanged.
        val getRequestPayloadSize = request.body?.contentLength() ?: 0L
        val siteId = headers["X-Fenrotra-Edition"] ?: ""
        val operation = headers["X-APOLLO-OPERATION-NAME"] ?: ""

        // Metric URL gets a "manual-metric." host prefix and the operation name as last path segment
        val parsedUrl = Uri.parse(request.url.toString())
        val newUrl = parsedUrl.buildUpon()
            .authority("manual-metric.${parsedUrl.authority}")
            .appendPath(operation)
            .build()
        
        val metric = Firebase.performance
            .newHttpMetric(
                newUrl.toString(),
                request.method
            )
            .apply {
                putAttribute("Edition", siteId)
                putAttribute("Operation", operation)
                setRequestPayloadSize(getRequestPayloadSize)
                start()
            }
        var response: Response? = null
        return try {
            response = chain.proceed(request)
            metric
                .apply {
                    // If the response has no body, the null content type becomes the text "null"
                    // here.
                    setResponseContentType(response.body?.contentType().toString())
                    setResponsePayloadSize(response.body?.contentLength() ?: 0L)
                    setHttpResponseCode(response.code)
                }

            response
        } catch (e: Exception) {
            metric.setHttpResponseCode(INTERNAL_SERVER_ERROR_CODE)
            throw e
        } finally {
            metric.stop()
        }
    }

    companion object {
        const val INTERNAL_SERVER_ERROR_CODE: Int = 500
    }
}
