/*
 * Declares suspend operations for searching destinations by a text term, requesting a
 * password-reset email, logging in and registering a user. Each returns the Apollo Response of its
 * generated GraphQL operation, so callers check data and errors themselves. The registration
 * fields travel together in SignUpParams.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.syndicate.LogInMutation
import com.fenrotra.equiemandroid.module.network.syndicate.RegisterUserMutation
import com.fenrotra.equiemandroid.module.network.syndicate.SearchDestinationsQuery
import com.fenrotra.equiemandroid.module.network.syndicate.SendResetPasswordEmailMutation
import com.fenrotra.equiemandroid.module.storage.profile.model.UserPermissionType
import com.fenrotra.equiemandroid.module.utils.wrappers.ApartmentId
import com.fenrotra.equiemandroid.module.utils.wrappers.CompanyId
import com.fenrotra.equiemandroid.module.utils.wrappers.Email
import com.fenrotra.equiemandroid.module.utils.wrappers.Name
import com.fenrotra.equiemandroid.module.utils.wrappers.Password
import com.fenrotra.equiemandroid.module.utils.wrappers.SiteId

interface AnonymousSyndicateClientService {

    /**
     * Groups every field that registration needs into one value so signUp keeps a single
     * parameter. Only apartmentId and companyId may be null. The two Boolean flags have no
     * defaults and must always be given.
     */
    data class SignUpParams(
        val email: Email,
        val password: Password,
        val firstname: Name,
        val lastname: Name,
        val siteId: SiteId,
        val apartmentId: ApartmentId?,
        val companyId: CompanyId?,
        val permissionType: UserPermissionType,
        val acceptTermsAndConditions: Boolean,
        val subscribedToEmailUpdates: Boolean
    )
    
    suspend fun searchDestinations(term: String): Response<SearchDestinationsQuery.Data>
    suspend fun sendResetPasswordEmail(email: Email): Response<SendResetPasswordEmailMutation.Data>
    suspend fun logIn(email: Email, password: Password): Response<LogInMutation.Data>
    suspend fun signUp(params: SignUpParams): Response<RegisterUserMutation.Data>
}
