/*
 * Implements the avatar upload by delegating to the Retrofit FileUploadClient PUT and reducing its
 * HTTP response to a Boolean success flag.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.fenrotra.equiemandroid.module.network.client.FileUploadClient
import okhttp3.RequestBody

class AvatarUploadClient constructor(
    private val client: FileUploadClient
) : AvatarUploadClientService {

    override suspend fun uploadAvatar(url: String, mimeType: String, body: RequestBody): Boolean =
        client.upload(url, mimeType, body).isSuccessful
}
