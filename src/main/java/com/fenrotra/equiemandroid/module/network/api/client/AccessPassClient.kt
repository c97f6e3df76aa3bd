/*
 * Implements AccessPassClientService by building the pass query or the Openpath opt-in mutation
 * and sending it to NetworkClient. The query goes through query and the mutation through mutate,
 * neither setting isAuthRequest, and the Apollo Response is returned unchanged.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import com.fenrotra.equiemandroid.module.network.gateway.FetchViciniteePassQuery
import com.fenrotra.equiemandroid.module.network.gateway.OpenpathOptInOutMutation

class AccessPassClient(private val client: NetworkClient) : AccessPassClientService {

    override suspend fun fetchViciniteeProfile(): Response<FetchViciniteePassQuery.Data> {
        val query = FetchViciniteePassQuery()
        return client.query(query)
    }

    override suspend fun requestOpenpathAccess(credentialName: String): Response<OpenpathOptInOutMutation.Data> {
        val mutation = OpenpathOptInOutMutation(credentialName)
        return client.mutate(mutation)
    }
}
