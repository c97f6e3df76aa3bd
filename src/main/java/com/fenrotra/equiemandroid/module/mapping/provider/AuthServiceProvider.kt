/*
 * Turns log-in, token-refresh and sign-up requests into LiveData that later holds an ApiResponse
 * of Credentials. Each public method creates an empty MutableLiveData, starts the request through
 * Coroutines.ioThenMain and returns the LiveData before any value is set. The first block passed
 * to ioThenMain makes the network call, and the third receives its result and assigns it to the
 * LiveData. The second block wraps whatever it receives with ApiResponse.create. Log-in and
 * sign-up share transformResponse to build Credentials.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.mapping.service.AuthService
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.api.client.AnonymousSyndicateClientService
import com.fenrotra.equiemandroid.module.network.service.NetworkClientService
import com.fenrotra.equiemandroid.module.network.syndicate.fragment.LogInResponse
import com.fenrotra.equiemandroid.module.storage.credentials.model.Credentials
import com.fenrotra.equiemandroid.module.utils.Coroutines
import com.fenrotra.equiemandroid.module.utils.wrappers.SiteId
import com.fenrotra.equiemandroid.module.utils.wrappers.Email
import com.fenrotra.equiemandroid.module.utils.wrappers.Password
import com.fenrotra.equiemandroid.module.utils.exceptions.SignUpException
import com.fenrotra.equiemandroid.module.utils.exceptions.SignUpNotActiveAccountException

/**
 * Log-in and sign-up go through the anonymous client; token refresh goes through networkClient.
 */
class AuthServiceProvider(private val client: AnonymousSyndicateClientService,
                          private val networkClient: NetworkClientService)
    : AuthService {
    /**
     * Callers should observe the returned LiveData, since it holds no value when the method
     * returns.
     */
    override fun refreshToken(refreshToken: String, siteId: SiteId): LiveData<ApiResponse<Credentials>> {
        val data = MutableLiveData<ApiResponse<Credentials>>()

        Coroutines.ioThenMain(
                {
                    // The whole response is built inside the first block, so the third block only
                    // forwards it. If any link from data down to logInResponse is null, the result
                    // is an ApiEmptyResponse.
                    networkClient.refreshToken(refreshToken, siteId).data
                            ?.refreshLogin
                            ?.fragments
                            ?.logInResponse
                            ?.let {
                                ApiResponse.create(Credentials(token = it.token,
                                        refreshToken = it.refreshToken,
                                        expiresAt = it.expiry,
                                        idToken =it.idToken))
                            }
                            ?: ApiEmptyResponse()
                },
                { data.value = ApiResponse.create(it) },
                { data.value = it }
        )

        // Returned at once; it is filled later, when the third block runs.
        return data
    }

    override fun logIn(email: Email, password: Password): LiveData<ApiResponse<Credentials>> {
        val data = MutableLiveData<ApiResponse<Credentials>>()

        Coroutines.ioThenMain(
                {
                    // Unlike refreshToken, this block returns only the nullable LogInResponse;
                    // mapping it to an ApiResponse happens in the third block.
                    client.logIn(email, password)
                            .data
                            ?.login
                            ?.fragments
                            ?.logInResponse
                },
                { data.value = ApiResponse.create(it) },
                { data.value = if (it == null) ApiEmptyResponse() else ApiResponse.create(transformResponse(it)) }
        )

        return data
    }


    /**
     * Copies the service's SignUpParams field by field into the client's own SignUpParams type.
     */
    override fun signUp(params: AuthService.SignUpParams): LiveData<ApiResponse<Credentials>> {
        val data = MutableLiveData<ApiResponse<Credentials>>()

        Coroutines.ioThenMain(
                {
                    // Returns the raw data, which may be null; all result handling happens in the
                    // third block.
                    client.signUp(
                            AnonymousSyndicateClientService.SignUpParams(
                                    email = params.email,
                                    password = params.password,
                                    firstname = params.firstname,
                                    lastname = params.lastname,
                                    permissionType = params.permissionType,
                                    acceptTermsAndConditions = params.acceptTermsAndConditions,
                                    siteId = params.siteId,
                                    apartmentId = params.apartmentId,
                                    companyId = params.companyId,
                                    subscribedToEmailUpdates = params.subscribedToEmailUpdates)
                    ).data
                },
                { data.value = ApiResponse.create(it) },
                {
                    // A null data or null registerUserV2 gives an ApiEmptyResponse, as does a
                    // result that is neither the successful nor the failed variant.
                    data.value = it?.registerUserV2
                            ?.let { result ->
                                if (result.asSuccessfulRegistrationV2Response != null) {
                                    // The !! holds because the line above checked this property
                                    // for null.
                                    val response = result.asSuccessfulRegistrationV2Response!!

                                    if (response.user.active) {
                                        // For an active user this line expects login to be
                                        // present; if it is null, the !! throws.
                                        val credentials = transformResponse(response.login!!.fragments.logInResponse)

                                        ApiResponse.create(credentials)
                                    } else {
                                        // An inactive account is reported as an error carrying the
                                        // destination status message, or an empty message when
                                        // that is null.
                                        ApiResponse.create(
                                                SignUpNotActiveAccountException(
                                                        response.registeredDestination.status.message ?: ""
                                                )
                                        )
                                    }
                                } else if (result.asFailedRegistrationV2Response != null) {
                                    // A failed registration becomes a SignUpException built from
                                    // the server's reason.
                                    val response = result.asFailedRegistrationV2Response!!

                                    ApiResponse.create(
                                            SignUpException(
                                                    response.reason
                                            )
                                    )
                                } else {
                                    ApiEmptyResponse()
                                }
                            } ?: ApiEmptyResponse()
                }
        )

        return data
    }

    /**
     * Passes arguments by position, so it depends on Credentials declaring token, refreshToken,
     * expiry and idToken in that order. These are the same fields refreshToken passes by name.
     */
    private fun transformResponse(response: LogInResponse): Credentials {
        return Credentials(response.token,
                response.refreshToken,
                response.expiry,
                response.idToken)
    }
}
