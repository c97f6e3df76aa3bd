/*
 * Adds a fresh random UUID as an X-Correlation-Id header to each outgoing OkHttp request, so
 * server-side traces can be matched to a single call.
 */
package com.fenrotra.equiemandroid.module.network.interceptor

import java.util.UUID

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class CorrelationInterceptor :
    Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original: Request = chain.request()
        val builder: Request.Builder = original.newBuilder().method(original.method, original.body)
        // addHeader appends rather than replaces, so a request that already carries this header
        // goes out with two values.
        builder.addHeader(CORRELATION_ID_HEADER_NAME, getCorrelationId())
        return chain.proceed(builder.build())
    }

    private fun getCorrelationId(): String {
        return UUID.randomUUID().toString()
    }

    companion object {
        private const val CORRELATION_ID_HEADER_NAME = "X-Correlation-Id"
    }
}
