package com.fenrotra.equiemandroid.module.network.client

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * Retrofit client for uploading a file to a full (pre-signed) url.
 */
interface FileUploadClient {

    @PUT
    suspend fun upload(
        @Url url: String,
        @Header("Content-Type") contentType: String,
        @Body body: RequestBody
    ): Response<Unit>
}
