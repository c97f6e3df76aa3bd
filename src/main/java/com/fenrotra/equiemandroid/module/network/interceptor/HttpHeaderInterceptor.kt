package com.fenrotra.equiemandroid.module.network.interceptor

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Sets each header of the map on every request. The map is read per request, so values put into
 * it later reach later requests.
 */
internal class HttpHeaderInterceptor(
    private val headers: HashMap<String, String>
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder: Request.Builder = chain.request().newBuilder()
        for ((name, value) in headers) {
            builder.header(name, value)
        }
        return chain.proceed(builder.build())
    }
}
