/*
 * Implements the sign-up operations by wrapping each request in a new anonymous
 * NetworkBoundResource and returning its asLiveData() stream. Every shouldFetch override returns
 * true, so none of these resources skips the network call because of locally held data. The two
 * searches persist nothing: each keeps the last successful page in an in-memory field that
 * loadFromDb hands back. Sign-up instead stores the returned Credentials in CredentialsManager,
 * reads them back through it, records the outcome with FirebaseTracker and clears credentials when
 * the fetch fails.
 */
package com.fenrotra.equiemandroid.module.login.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.logging.extensions.getTAG
import com.fenrotra.equiemandroid.module.login.model.SignUpInput
import com.fenrotra.equiemandroid.module.mapping.NetworkBoundResource
import com.fenrotra.equiemandroid.module.mapping.model.PagedListQueryResult
import com.fenrotra.equiemandroid.module.mapping.service.AuthService
import com.fenrotra.equiemandroid.module.mapping.service.SearchService
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.ApiSuccessResponse
import com.fenrotra.equiemandroid.module.storage.credentials.CredentialsManager
import com.fenrotra.equiemandroid.module.storage.credentials.model.Credentials
import com.fenrotra.equiemandroid.module.storage.destination.model.Apartment
import com.fenrotra.equiemandroid.module.storage.destination.model.Company
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.wrappers.SiteId
import timber.log.Timber

class SignUpRepositoryImpl(private val authService: AuthService, private val credentialsManager: CredentialsManager, private val service: SearchService, private val firebaseTracker: FirebaseTracker) :
        SignUpRepository {

    /**
     * A new resource object is built on each call, so the held result is never shared between
     * searches. Paging depends only on the after and maxItem values passed through to the service.
     */
    override fun searchApartments(gatewayUrl: String, siteId: SiteId, term: String, after: String?, maxItem: Int): LiveData<Resource<PagedListQueryResult<List<Apartment>>>> {
        return object : NetworkBoundResource<PagedListQueryResult<List<Apartment>>, PagedListQueryResult<List<Apartment>>>() {

            /**
             * Stays null until processResponse sees a successful response. It then holds the page
             * body exactly as received, which may itself be null.
             */
            private var result: PagedListQueryResult<List<Apartment>>? = null

            override fun processResponse(response: ApiSuccessResponse<PagedListQueryResult<List<Apartment>>>): PagedListQueryResult<List<Apartment>> {
                // The page is captured before delegating, so a later loadFromDb returns it. The
                // return value is whatever the base class derives from the response.
                this.result = response.body

                return super.processResponse(response)
            }

            /**
             * Because nothing is persisted, the page lives only in result for as long as this
             * resource object does.
             */
            override fun saveCallResult(item: PagedListQueryResult<List<Apartment>>) {
                // no-op
            }

            override fun shouldFetch(data: PagedListQueryResult<List<Apartment>>?): Boolean {
                return true
            }

            override fun loadFromDb(): LiveData<PagedListQueryResult<List<Apartment>>> {
                // Each call wraps the current result in a new LiveData and emits null if no
                // response has been processed yet. Setting value directly requires being on the
                // main thread.
                val liveData = MutableLiveData<PagedListQueryResult<List<Apartment>>>()
                liveData.value = this.result
                return liveData
            }

            /**
             * The term, site and paging values are forwarded unchanged to the service.
             */
            override fun createCall(): LiveData<ApiResponse<PagedListQueryResult<List<Apartment>>>> {
                return service.searchDestinationApartmentsBy(gatewayUrl = gatewayUrl , siteId = siteId, term = term, after = after, maxItems = maxItem)
            }
        }.asLiveData()
    }

    /**
     * Works like searchApartments but returns Company results from the company search endpoint,
     * with the same in-memory handling of the result.
     */
    override fun searchCompanies(gatewayUrl: String, siteId: SiteId, term: String, after: String?, maxItem: Int): LiveData<Resource<PagedListQueryResult<List<Company>>>> {
        return object : NetworkBoundResource<PagedListQueryResult<List<Company>>, PagedListQueryResult<List<Company>>>() {

            private var result: PagedListQueryResult<List<Company>>? = null

            override fun processResponse(response: ApiSuccessResponse<PagedListQueryResult<List<Company>>>): PagedListQueryResult<List<Company>> {
                this.result = response.body

                return super.processResponse(response)
            }

            override fun saveCallResult(item: PagedListQueryResult<List<Company>>) {
                // no-op
            }

            override fun shouldFetch(data: PagedListQueryResult<List<Company>>?): Boolean {
                return true
            }

            override fun loadFromDb(): LiveData<PagedListQueryResult<List<Company>>> {
                val liveData = MutableLiveData<PagedListQueryResult<List<Company>>>()
                liveData.value = this.result
                return liveData
            }

            override fun createCall(): LiveData<ApiResponse<PagedListQueryResult<List<Company>>>> {
                return service.searchDestinationCompaniesBy(gatewayUrl = gatewayUrl, siteId = siteId, term = term, after = after, maxItems = maxItem)
            }
        }.asLiveData()
    }

    override fun signUp(input: SignUpInput): LiveData<Resource<Credentials>> {
        return object : NetworkBoundResource<Credentials, Credentials>() {

            override fun createCall(): LiveData<ApiResponse<Credentials>> {
                // Copies each SignUpInput field one to one into the request parameters.
                return authService.signUp(
                    AuthService.SignUpParams(
                        email = input.email,
                        password = input.password,
                        firstname = input.firstname,
                        lastname = input.lastname,
                        siteId = input.siteId,
                        apartmentId = input.apartmentId,
                        companyId = input.companyId,
                        permissionType = input.permissionType,
                        acceptTermsAndConditions = input.acceptTermsAndConditions,
                        subscribedToEmailUpdates = input.subscribedToEmailUpdates
                    )
                )
            }

            override fun saveCallResult(item: Credentials) {
                // Saving here lets loadFromDb later return the new account's credentials.
                credentialsManager.saveCredentials(item)
            }

            override fun shouldFetch(data: Credentials?): Boolean {
                return true
            }

            override fun loadFromDb(): LiveData<Credentials> {
                val liveData = MutableLiveData<Credentials>()
                // Stored credentials that fail hasValidCredentials are reported as null rather
                // than returned.
                liveData.value = if (credentialsManager.hasValidCredentials()) credentialsManager.credentials() else null
                return liveData
            }

            override fun processResponse(response: ApiSuccessResponse<Credentials>): Credentials {
                // The response body must be present here. Success is logged, then tracked with the
                // email's raw value, before the credentials are returned.
                val credentials = response.body!!

                Timber.tag(getTAG()).d("sign up with '${input.email}' successful.")

                firebaseTracker.recordSignUp(email = input.email.value, success = true)

                return credentials
            }

            override fun onFetchFailed(cause: Throwable) {
                // A failure is logged, then tracked with its cause message, and after that the
                // credentials held by the manager are cleared.
                Timber.tag(getTAG()).w(cause, cause.message ?: "unknown")

                firebaseTracker.recordSignUp(email = input.email.value, success = false, cause = cause.message)

                credentialsManager.clearCredentials()
            }

        }.asLiveData()
    }
}
