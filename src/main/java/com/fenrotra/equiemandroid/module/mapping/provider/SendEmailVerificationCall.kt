package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.api.client.ProfileClientService

// Reports success once the request has completed without throwing.
internal suspend fun sendEmailVerificationCall(
    client: Lazy<ProfileClientService>
): Boolean {
    val service = client.value
    service.sendEmailVerification()
    // False is never returned, so failures reach the caller only as exceptions.
    return true
}
