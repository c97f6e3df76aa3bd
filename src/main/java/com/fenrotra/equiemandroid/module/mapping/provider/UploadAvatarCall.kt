/*
 * Uploads the content at fileUri to url with mimeType and returns the service's Boolean.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import android.content.Context
import android.net.Uri
import com.fenrotra.equiemandroid.module.mapping.extension.readAsRequestBody
import com.fenrotra.equiemandroid.module.network.api.client.AvatarUploadClientService

internal suspend fun uploadAvatarCall(
    context: Context,
    fileUri: Uri,
    url: String,
    mimeType: String,
    client: Lazy<AvatarUploadClientService>
): Boolean {
    // The body is read before the lazy client is touched, so if this read throws, the service is
    // never resolved.
    val body = context.contentResolver.readAsRequestBody(fileUri)
    val service = client.value
    return service.uploadAvatar(
        url,
        mimeType,
        body
    )
}
