/*
 * Builds a Retrofit client whose single call fetches a full URL and decodes its XML body into
 * HiDKeyMetaData.
 */
package com.fenrotra.equiemandroid.repository

import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Url

interface HiDKeyExtraDataApi {

    companion object Factory {
        fun create(): HiDKeyExtraDataApi {
            val factory = HiDExtraDataConverterFactory()
            return Retrofit.Builder()
                .baseUrl("https://localhost/")
                .addConverterFactory(factory)
                .build()
                .create(HiDKeyExtraDataApi::class.java)
        }
    }

    @GET
    suspend fun metaData(@Url url: String): HiDKeyMetaData
}
