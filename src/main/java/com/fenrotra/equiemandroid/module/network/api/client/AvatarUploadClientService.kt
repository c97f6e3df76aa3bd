package com.fenrotra.equiemandroid.module.network.api.client

import okhttp3.RequestBody

interface AvatarUploadClientService {

    /**
     * Uploads the image body to the pre-signed url; true when the server accepted it.
     */
    suspend fun uploadAvatar(url: String, mimeType: String, body: RequestBody): Boolean
}
