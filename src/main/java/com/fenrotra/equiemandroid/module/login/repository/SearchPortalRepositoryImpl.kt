/*
 * Runs a destination search through SearchDestinationService and turns its ApiResponse into a
 * Resource stream the caller can observe. The returned MediatorLiveData starts in a loading state
 * and listens to the service LiveData only until its first emission. It then sets a success or
 * error Resource. Error responses are logged, and their exception is mapped by type onto the app's
 * failure exceptions, so callers can tell HTTP, connectivity and GraphQL failures apart.
 */
package com.fenrotra.equiemandroid.module.login.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.apollographql.apollo.exception.ApolloHttpException
import com.apollographql.apollo.exception.ApolloNetworkException
import com.fenrotra.equiemandroid.module.logging.extensions.getTAG
import com.fenrotra.equiemandroid.module.mapping.model.SearchDestinationResult
import com.fenrotra.equiemandroid.module.mapping.service.SearchDestinationService
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiErrorResponse
import com.fenrotra.equiemandroid.module.network.ApiSuccessResponse
import com.fenrotra.equiemandroid.module.network.exceptions.GraphQLException
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.exceptions.HttpCallFailureException
import com.fenrotra.equiemandroid.module.utils.exceptions.HttpGraphQLFailureException
import com.fenrotra.equiemandroid.module.utils.exceptions.NoNetworkException
import timber.log.Timber

class SearchPortalRepositoryImpl(private val service: SearchDestinationService) : SearchPortalRepository {

    override fun searchDestinationsBy(term: String): LiveData<Resource<List<SearchDestinationResult>>> {
        val apolloResponse: MediatorLiveData<Resource<List<SearchDestinationResult>>> = MediatorLiveData()
        // The loading state is set before the source is attached, so observers see it while the
        // request runs; its data stays null until a result arrives.
        apolloResponse.value = Resource.loading(null)

        val source = service.searchDestinationsBy(term)
        // The source is detached on its first emission, so only the first response is mapped and
        // anything the service LiveData emits later is ignored.
        apolloResponse.addSource(source) { response ->
            apolloResponse.removeSource(source)

            when (response) {
                is ApiEmptyResponse -> {
                    // An empty response counts as a failed call, but the error still carries an
                    // empty list, so observers reading the data get a non-null list.
                    apolloResponse.value = Resource.error(HttpCallFailureException(""), emptyList())
                }
                is ApiSuccessResponse -> {
                    apolloResponse.value = Resource.success(response.body!!)
                }
                is ApiErrorResponse -> {
                    val exception = response.exception

                    Timber.tag(getTAG()).w(exception, exception.message ?: "unknown")

                    // Branches are tested in order and the first matching type wins. Any other
                    // exception falls to the generic HTTP failure with its message, or "unknown"
                    // when it has none.
                    when {
                        // The HTTP status code is copied onto the failure so callers can react to
                        // specific codes.
                        exception is ApolloHttpException -> {
                            apolloResponse.value = Resource.error(HttpCallFailureException(statusCode = exception.code(), cause = exception))
                        }
                        exception is ApolloNetworkException -> {
                            apolloResponse.value = Resource.error(NoNetworkException(exception))
                        }
                        exception is GraphQLException -> {
                            apolloResponse.value = Resource.error(HttpGraphQLFailureException(exception.message ?: "unknown", exception))
                        }
                        else -> {
                            apolloResponse.value = Resource.error(HttpCallFailureException(exception.message ?: "unknown", exception))
                        }
                    }
                }
            }
        }

        return apolloResponse
    }
}
