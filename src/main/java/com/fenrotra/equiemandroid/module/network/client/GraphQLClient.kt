package com.fenrotra.equiemandroid.module.network.client

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.coroutines.await
import com.apollographql.apollo.request.RequestHeaders
import com.fenrotra.equiemandroid.module.network.API
import com.fenrotra.equiemandroid.module.network.OkHttpClientFactory
import com.fenrotra.equiemandroid.module.network.adapters.DateTimeTypeAdapter
import com.fenrotra.equiemandroid.module.network.exceptions.GraphQLException
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import com.apollographql.apollo.ApolloClient

/**
 * Implementation for interacting via the Fenrotra GraphQL API
 */
class GraphQLClient(
    private val api: API,
    private val clientFactory: OkHttpClientFactory
) : NetworkClient {

    /**
     * Copies telemetry values into the factory once, so every client built later carries them.
     * When telemetry is null, the factory keeps its own values.
     */
    init {
        api.telemetry?.let {
            clientFactory.setAppName(it.apiAppName)
            clientFactory.setAppVersionInfo(it.versionInfo)
            clientFactory.setEditionInfo(it.editionId)
        }
    }

    /**
     * Method to return configured ApolloClient for querying/mutating API.
     * @return Configured instance of [ApolloClient].
     */
    private val apolloClient: ApolloClient
        get() {
            // This getter builds a new OkHttp and Apollo client on every access, so each mutate or
            // query call gets a fresh client with the current factory settings.
            val client = clientFactory.createClient(api.isLoggingEnabled, api.timeout)
            // DATETIME is registered for both the syndicate and gateway schemas. Leaving either
            // out would stop that schema's date fields from going through DateTimeTypeAdapter.
            return ApolloClient.builder()
                .serverUrl(api.baseUrl)
                .okHttpClient(client)
                .addCustomTypeAdapter(
                    com.fenrotra.equiemandroid.module.network.syndicate.type.CustomType.DATETIME,
                    DateTimeTypeAdapter
                )
                .addCustomTypeAdapter(CustomType.DATETIME, DateTimeTypeAdapter)
                .build()
        }

    /**
     * Method to perform a GraphQL mutation.
     * @param mutation - Mutation to perform.
     * @param isAuthRequest - Whether the mutation requires authentication.
     * @param <T> - 'Data' class for Mutation
     */
    override suspend fun <D : Operation.Data, T, V : Operation.Variables> mutate(
        mutation: Mutation<D, T, V>,
        isAuthRequest: Boolean
    ): Response<T> {
        // The header value is the literal "true" or "false" from Boolean.toString.
        val headers =
            RequestHeaders.builder()
                .addHeader(
                    NetworkClient.AUTH_REQUIRED_REQUEST_HEADER,
                    isAuthRequest.toString()
                )
                .build()
        val call =
            apolloClient.mutate(mutation).toBuilder().requestHeaders(headers).build()
        val response = call.await()
        // Throws on any GraphQL error, so callers only ever receive error-free responses.
        handleErrors(response)
        return response
    }

    /**
     * Method to perform a GraphQL query.
     * @param query - Query to perform.
     * @param isAuthRequest - Whether the query requires authentication.
     * @param <T> - 'Data' class for Query
     */
    override suspend fun <D : Operation.Data, T, V : Operation.Variables> query(
        query: Query<D, T, V>,
        isAuthRequest: Boolean
    ): Response<T> {
        val headers =
            RequestHeaders.builder()
                .addHeader(
                    NetworkClient.AUTH_REQUIRED_REQUEST_HEADER,
                    isAuthRequest.toString()
                )
                .build()
        val call = apolloClient.query(query).toBuilder().requestHeaders(headers).build()
        val response = call.await()
        handleErrors(response)
        return response
    }

    /**
     * Method to handle errors returned from GraphQL api.
     * Throws a [GraphQLException] on GraphQL errors.
     * @param response - Response to check for errors.
     */
    private fun <T> handleErrors(response: Response<T>) {
        if (response.hasErrors()) {
            // Only the first error message is kept. If that message is null or the error list is
            // absent, the message is empty.
            throw GraphQLException(response.errors?.firstOrNull()?.message.orEmpty())
        }
    }
}
