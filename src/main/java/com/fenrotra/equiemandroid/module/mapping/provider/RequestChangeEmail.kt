/*
 * Sends a change-email request through the lazily held client and returns the response data.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.api.client.ProfileClientService

internal suspend fun requestChangeEmail(
    email: String,
    client: Lazy<ProfileClientService>
) = client.value
        .changeEmail(email).data
