/*
 * Turns login, password reset, destination search and registration into Syndicate GraphQL
 * operations, reading each Email, Password and similar wrapper through its value. Queries go
 * through NetworkClient.query and mutations through mutate. Each raw Apollo Response is returned
 * unchanged, so checking for GraphQL errors is up to the caller.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.ClientScope
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import com.fenrotra.equiemandroid.module.network.syndicate.LogInMutation
import com.fenrotra.equiemandroid.module.network.syndicate.RegisterUserMutation
import com.fenrotra.equiemandroid.module.network.syndicate.SearchDestinationsQuery
import com.fenrotra.equiemandroid.module.network.syndicate.SendResetPasswordEmailMutation
import com.fenrotra.equiemandroid.module.network.syndicate.type.RegistrationType
import com.fenrotra.equiemandroid.module.utils.wrappers.Email
import com.fenrotra.equiemandroid.module.utils.wrappers.Password

/**
 * Every call here passes isAuthRequest = false, so login, reset, search and sign-up are sent
 * without an access token.
 */
class AnonymousSyndicateClient(private val client: NetworkClient) : AnonymousSyndicateClientService {

    override suspend fun logIn(email: Email, password: Password): Response<LogInMutation.Data> {
        // Requests the default scopes, fenrotra:user and the unrestricted fenrotra:portal.
        val mutation = LogInMutation(email.value, password.value, Input.optional(ClientScope.default))
        return client.mutate(mutation, isAuthRequest = false)
    }

    override suspend fun sendResetPasswordEmail(email: Email): Response<SendResetPasswordEmailMutation.Data> {
        val mutation = SendResetPasswordEmailMutation(email.value)
        return client.mutate(mutation, isAuthRequest = false)
    }

    override suspend fun searchDestinations(term: String): Response<SearchDestinationsQuery.Data> {
        // The term is passed on exactly as given; nothing here trims it or rejects an empty one.
        val query = SearchDestinationsQuery(term)
        return client.query(query, isAuthRequest = false)
    }

    override suspend fun signUp(params: AnonymousSyndicateClientService.SignUpParams): Response<RegisterUserMutation.Data> {
        // A null apartment or company is still sent as an explicit null, because Input.optional
        // marks the value as defined. RegistrationType.valueOf needs an exact name match: a
        // permissionType named X maps to RegistrationType.X, and a name with no match throws
        // IllegalArgumentException before any request is sent.
        val mutation = RegisterUserMutation(
            email = params.email.value,
            password = params.password.value,
            firstName = params.firstname.value,
            lastName = params.lastname.value,
            destinationId = params.siteId.value,
            apartmentId = Input.optional(params.apartmentId?.value),
            companyId = Input.optional(params.companyId?.value),
            registrationType = RegistrationType.valueOf(params.permissionType.name),
            acceptTermsAndConditions = params.acceptTermsAndConditions,
            subscribedToEmails = params.subscribedToEmailUpdates
        )

        return client.mutate(mutation, isAuthRequest = false)
    }
}
