/*
 * Requests a signed avatar upload URL for the given file name and content type, returning the
 * mutation field, or null when the response has no data.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.api.client.ProfileClientService

internal suspend fun requestCreateAvatarUploadUrl(
        fileName: String,
        fileContentType: String,
        client: Lazy<ProfileClientService>
) = client.value
        .createAvatarUploadUrl(fileName, fileContentType)
        .data?.createAvatarUploadUrl
