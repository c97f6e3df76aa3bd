/*
 * Implements AuthenticatedSyndicateClientService by building each generated operation and handing
 * it to the injected NetworkClient. The password change and account deletion go through mutate,
 * and the destination lookup goes through query. Responses come back as is, so callers handle
 * errors.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import com.fenrotra.equiemandroid.module.network.syndicate.ChangePasswordMutation
import com.fenrotra.equiemandroid.module.network.syndicate.CurrentDestinationQuery
import com.fenrotra.equiemandroid.module.network.syndicate.DeleteAccountMutation
import com.fenrotra.equiemandroid.module.utils.wrappers.Email
import com.fenrotra.equiemandroid.module.utils.wrappers.Password

class AuthenticatedSyndicateClient(
    private val client: NetworkClient
) : AuthenticatedSyndicateClientService {

    /**
     * Unwraps the three value wrappers to raw strings in the mutation's positional order: email,
     * then current password, then new password.
     */
    override suspend fun changePassword(email: Email, currentPassword: Password, newPassword: Password): Response<ChangePasswordMutation.Data> =
        client.mutate(ChangePasswordMutation(email.value, currentPassword.value, newPassword.value))

    override suspend fun deleteAccount(): Response<DeleteAccountMutation.Data> =
        client.mutate(DeleteAccountMutation())

    override suspend fun fetchCurrentDestination(): Response<CurrentDestinationQuery.Data> =
        client.query(CurrentDestinationQuery())
}
