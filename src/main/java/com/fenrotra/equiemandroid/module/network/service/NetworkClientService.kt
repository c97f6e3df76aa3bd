/*
 * Declares the single suspend call that exchanges a refresh token for a given site and returns the
 * Apollo response.
 */
package com.fenrotra.equiemandroid.module.network.service

import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.syndicate.RefreshTokenMutation
import com.fenrotra.equiemandroid.module.utils.wrappers.SiteId

interface NetworkClientService {

    suspend fun refreshToken(refreshToken: String, siteId: SiteId): Response<RefreshTokenMutation.Data>
}
