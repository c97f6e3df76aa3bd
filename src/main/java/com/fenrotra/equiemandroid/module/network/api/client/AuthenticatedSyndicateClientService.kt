/*
 * Declares the three suspend calls that AuthenticatedSyndicateClient implements: reading the
 * current destination, changing a password from an email plus the current and new passwords, and
 * deleting the account. The destination and deletion calls take no arguments.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.syndicate.ChangePasswordMutation
import com.fenrotra.equiemandroid.module.network.syndicate.CurrentDestinationQuery
import com.fenrotra.equiemandroid.module.network.syndicate.DeleteAccountMutation
import com.fenrotra.equiemandroid.module.utils.wrappers.Email
import com.fenrotra.equiemandroid.module.utils.wrappers.Password

interface AuthenticatedSyndicateClientService {

    suspend fun fetchCurrentDestination(): Response<CurrentDestinationQuery.Data>
    suspend fun changePassword(email: Email, currentPassword: Password, newPassword: Password): Response<ChangePasswordMutation.Data>
    suspend fun deleteAccount(): Response<DeleteAccountMutation.Data>
}
