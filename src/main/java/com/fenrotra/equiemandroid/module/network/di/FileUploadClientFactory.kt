/*
 * Builds a new Retrofit instance and FileUploadClient proxy on every call. The Koin scope and
 * definition parameters are ignored, and no OkHttp client or converter is configured here.
 */
package com.fenrotra.equiemandroid.module.network.di

import com.fenrotra.equiemandroid.module.network.client.FileUploadClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object FileUploadClientFactory : (Scope, ParametersHolder) -> FileUploadClient {
    override fun invoke(s: Scope, parameters: ParametersHolder): FileUploadClient = Retrofit.Builder()
        // placeholder base url, Retrofit requires one
        .baseUrl("http://example.com/")
        .build()
        .create(FileUploadClient::class.java)
}
