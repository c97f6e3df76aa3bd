/*
 * Runs one load cycle for a resource as a chain of LiveData sources attached to a single
 * MediatorLiveData. The chain runs a prepare step, then a database read, then a fetch decision,
 * then a network call whose outcome is handled inside Coroutines.ioThenMain before the database is
 * read again. Subclasses supply the database read, the fetch decision, the call and the persisting
 * step, and optional hooks handle bodies, empty replies and failures. Observers of asLiveData()
 * first see loading, then success or error paired with the current database data. Most sources are
 * removed after delivering the value their stage needs, so the stages run in sequence.
 */
package com.fenrotra.equiemandroid.module.mapping

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.apollographql.apollo.exception.ApolloHttpException
import com.apollographql.apollo.exception.ApolloNetworkException
import com.fenrotra.equiemandroid.module.mapping.exceptions.CancelBookingException
import com.fenrotra.equiemandroid.module.mapping.exceptions.CartCheckoutException
import com.fenrotra.equiemandroid.module.mapping.exceptions.ValidateCartException
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiErrorResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.ApiSuccessResponse
import com.fenrotra.equiemandroid.module.network.exceptions.GraphQLException
import com.fenrotra.equiemandroid.module.utils.Coroutines
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.exceptions.HttpCallFailureException
import com.fenrotra.equiemandroid.module.utils.exceptions.HttpGraphQLFailureException
import com.fenrotra.equiemandroid.module.utils.exceptions.NoBuildingException
import com.fenrotra.equiemandroid.module.utils.exceptions.NoNetworkException
import com.fenrotra.equiemandroid.module.utils.exceptions.RsvpException
import com.fenrotra.equiemandroid.module.utils.exceptions.SignUpException
import com.fenrotra.equiemandroid.module.utils.exceptions.SignUpNotActiveAccountException

/**
 * A generic class that can provide a resource backed by both the local database and the network.
 */
abstract class NetworkBoundResource<ResultType, RequestType : Any> {

    /**
     * The only state every stage shares: each step adds or removes sources on it, and setValue
     * writes through it.
     */
    private val result = MediatorLiveData<Resource<ResultType>>()

    /**
     * Runs during construction, so prepare, loadFromDb and shouldFetch are called before a
     * subclass's own property initializers run; overrides must not rely on them. Setting value
     * directly requires the main thread.
     */
    init {
        result.value = Resource.loading(null)
        val prepareSource = prepare()
        result.addSource(prepareSource) {
            // Removed on its first emission, whatever the Boolean value, so later emissions of the
            // prepare source cannot start a second database load.
            result.removeSource(prepareSource)

            val dbSource = loadFromDb()
            result.addSource(dbSource) { data ->
                result.removeSource(dbSource)
                if (shouldFetch(data)) {
                    fetchFromNetwork(dbSource)
                } else {
                    // When no fetch is needed, the database source stays attached, so every later
                    // database change is emitted as success.
                    result.addSource(dbSource) { newData ->
                        setValue(Resource.success(newData))
                    }
                }
            }
        }
    }

    /**
     * Returns the same mediator for every caller, already holding loading(null).
     */
    fun asLiveData(): LiveData<Resource<ResultType>> {
        return result
    }

    @MainThread
    private fun setValue(newValue: Resource<ResultType>?) {
        // Skips emissions equal to the current value, as judged by Resource's equals, so an
        // identical database re-emission sends nothing new to observers.
        if (result.value != newValue) {
            result.value = newValue
        }
    }

    private fun fetchFromNetwork(dbSource: LiveData<ResultType>) {
        // Called only on the fetch path. MediatorLiveData observes this source only while the
        // mediator itself has active observers.
        val apiResponse = createCall()

        // Re-attach dbSource as a new source, it will dispatch its latest value quickly
        result.addSource(dbSource) { newData ->
            setValue(Resource.loading(newData))
        }


        // On the first response, both sources are detached so the loading-with-cached-data updates
        // stop before the outcome is handled.
        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse)
            result.removeSource(dbSource)

            when (response) {
                is ApiSuccessResponse -> {
                    // The first block passes the processed body to saveCallResult, which is marked
                    // @WorkerThread. The second block reads the database again to emit success.
                    Coroutines.ioThenMain(
                        {
                            this.saveCallResult(processResponse(response))
                        }) {
                            // A fresh loadFromDb result is attached and never removed, so later
                            // database changes keep arriving as success.
                            val dbSourceIn = loadFromDb()
                            result.addSource(dbSourceIn) { newData ->
                                setValue(Resource.success(newData))
                            }
                        }

                }
                is ApiEmptyResponse -> {
                    // An empty reply runs processEmptyResponse and is then reported as an error,
                    // still carrying whatever the database holds.
                    Coroutines.ioThenMain(
                        {
                            this.processEmptyResponse()
                        }) {
                            val dbSourceIn = loadFromDb()
                            result.addSource(dbSourceIn) { newData ->
                                setValue(Resource.error(HttpCallFailureException(""), newData))
                            }
                        }
                }
                is ApiErrorResponse -> {
                    Coroutines.ioThenMain(
                        {
                            onFetchFailed(response.exception)
                        }) {
                            val dbSourceIn = loadFromDb()
                            result.addSource(dbSourceIn) { newData ->
                                result.removeSource(dbSourceIn)
                                // Used only by the GraphQL and fallback branches below.
                                val errorMessage = response.exception.message ?: "unknown"
                                // when takes the first matching branch. Apollo HTTP and network
                                // failures become HttpCallFailureException with the status code
                                // and NoNetworkException. IllegalArgumentException becomes
                                // NoBuildingException. The domain exceptions pass through
                                // unchanged. SignUpNotActiveAccountException is tested before
                                // SignUpException.
                                when (response.exception) {
                                    is ApolloHttpException -> setValue(Resource.error(
                                            exception = HttpCallFailureException(null, statusCode = response.exception.code(), cause = response.exception),
                                            data = newData
                                    ))
                                    is ApolloNetworkException -> setValue(Resource.error(
                                            exception = NoNetworkException(cause = response.exception),
                                            data = newData
                                    ))
                                    is CancelBookingException -> {
                                        setValue(Resource.error(
                                                exception = response.exception,
                                                data = newData
                                        ))
                                    }
                                    is CartCheckoutException -> {
                                        setValue(Resource.error(
                                                exception = response.exception,
                                                data = newData
                                        ))
                                    }
                                    is GraphQLException -> setValue(Resource.error(
                                            exception = HttpGraphQLFailureException(errorMessage, response.exception),
                                            data = newData
                                    ))
                                    is IllegalArgumentException -> setValue(Resource.error(
                                            exception = NoBuildingException(cause = response.exception),
                                            data = newData
                                    ))
                                    is SignUpNotActiveAccountException -> {
                                        setValue(Resource.error(
                                                exception = response.exception,
                                                data = newData
                                        ))
                                    }
                                    is SignUpException -> {
                                        setValue(Resource.error(
                                                exception = response.exception,
                                                data = newData
                                        ))
                                    }
                                    is ValidateCartException -> {
                                        setValue(Resource.error(
                                                exception = response.exception,
                                                data = newData
                                        ))
                                    }
                                    is RsvpException -> {
                                        setValue(Resource.error(
                                                exception = response.exception,
                                                data = newData
                                        ))
                                    }
                                    else -> {
                                        setValue(Resource.error(
                                                exception = HttpCallFailureException(errorMessage, response.exception),
                                                data = newData
                                        ))
                                    }
                                }
                            }
                        }
                }
            }
        }
    }

    /**
     * Receives the original exception from an error response and runs before the database is
     * reread. The default does nothing.
     */
    protected open fun onFetchFailed(cause: Throwable) {}

    protected open fun processResponse(response: ApiSuccessResponse<RequestType>): RequestType {
        // Throws NullPointerException if a success response has a null body. Overrides can
        // transform the body before saveCallResult receives it.
        return response.body!!
    }

    /**
     * Runs for an empty response before the database is reread. The default does nothing.
     */
    protected open fun processEmptyResponse() {


    }

    /**
     * The default emits true at once, so the database load starts immediately. An override can
     * hold the load back until its LiveData first emits; only that first emission is used.
     */
    protected open fun prepare(): LiveData<Boolean> {
        val data = MutableLiveData<Boolean>()
        data.value = true
        return data;
    }

    /**
     * Receives the output of processResponse and is called from the first block passed to
     * ioThenMain.
     */
    @WorkerThread
    protected abstract fun saveCallResult(item: RequestType)

    /**
     * Sees only the first database value. Returning false skips createCall entirely.
     */
    @MainThread
    protected abstract fun shouldFetch(data: ResultType?): Boolean

    /**
     * Called once at start and again after every network outcome. Each returned LiveData is
     * attached as its own source.
     */
    @MainThread
    protected abstract fun loadFromDb(): LiveData<ResultType>

    /**
     * Its LiveData must emit an ApiSuccessResponse, ApiEmptyResponse or ApiErrorResponse. Only the
     * first emission is handled.
     */
    @MainThread
    protected abstract fun createCall(): LiveData<ApiResponse<RequestType>>
}
