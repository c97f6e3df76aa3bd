/*
 * Sends the new avatar URL to the server, returning its success flag, or null when no data
 * returns.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.api.client.ProfileClientService

internal suspend fun saveOwnAvatarRequest(
    avatarUrl: String,
    clientDelegate: Lazy<ProfileClientService>
): Boolean? {
    return clientDelegate.value
        .saveOwnAvatar(avatarUrl)
        .data
        ?.success
}
