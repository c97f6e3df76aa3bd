package com.fenrotra.equiemandroid.module.network.client

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response

/**
 * Interface for interacting with GraphQL API.
 */
interface NetworkClient {

    /**
     * Method to perform a GraphQL mutation.
     * @param mutation - Mutation to perform.
     * @param isAuthRequest - Whether the mutation requires authentication.
     * @param <T> - 'Data' class for Mutation
     */
    suspend fun <D : Operation.Data, T, V : Operation.Variables> mutate(
        mutation: Mutation<D, T, V>,
        isAuthRequest: Boolean = true
    ): Response<T>

    /**
     * Method to perform a GraphQL query.
     * @param query - Query to perform.
     * @param isAuthRequest - Whether the query requires authentication.
     * @param <T> - 'Data' class for Query
     */
    suspend fun <D : Operation.Data, T, V : Operation.Variables> query(
        query: Query<D, T, V>,
        isAuthRequest: Boolean = true
    ): Response<T>

    companion object {
        // Every mutate and query call sends this header with "true" or "false". Because
        // isAuthRequest defaults to true, calls that leave out the argument are marked as needing
        // authentication.
        const val AUTH_REQUIRED_REQUEST_HEADER = "X-Fenrotra-Auth-Required"
    }
}
