/*
 * Builds a RefreshTokenMutation from the refresh token and the client scopes for the site, then
 * sends it through the injected NetworkClient as a mutation.
 */
package com.fenrotra.equiemandroid.module.network.service

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.ClientScope
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import com.fenrotra.equiemandroid.module.network.syndicate.RefreshTokenMutation
import com.fenrotra.equiemandroid.module.utils.wrappers.SiteId

class NetworkClientServiceImpl(private val client: NetworkClient) : NetworkClientService {

    override suspend fun refreshToken(refreshToken: String, siteId: SiteId): Response<RefreshTokenMutation.Data> {
        // The scopes come from ClientScope.scopes applied to the site id's value and are passed as
        // an optional Apollo input.
        val refreshTokenMutation = RefreshTokenMutation(
            refreshToken,
            Input.optional(ClientScope.scopes(siteId.value))
        )
        return client.mutate(refreshTokenMutation, false)
    }
}
