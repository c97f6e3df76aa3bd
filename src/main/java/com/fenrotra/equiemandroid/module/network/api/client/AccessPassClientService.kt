/*
 * Declares the suspend contract for fetching the pass profile and requesting Openpath access, each
 * returning the Apollo Response for its operation's data.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.gateway.FetchViciniteePassQuery
import com.fenrotra.equiemandroid.module.network.gateway.OpenpathOptInOutMutation

interface AccessPassClientService {

    suspend fun fetchViciniteeProfile(
    ): Response<FetchViciniteePassQuery.Data>

    suspend fun requestOpenpathAccess(
        credentialName: String
    ): Response<OpenpathOptInOutMutation.Data>
}
