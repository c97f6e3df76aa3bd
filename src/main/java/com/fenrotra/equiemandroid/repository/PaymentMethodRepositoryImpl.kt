/*
 * Adds, removes and switches saved payment cards and stores the chosen payment setting, reporting
 * each network operation as LiveData of Resource that starts at loading and ends in success or
 * error. Adding a card is a two-step chain: card details are tokenized with Stripe, then the token
 * id is sent to UserProfileService, and the local card store is updated only after the server
 * accepts it. Removal goes through NetworkBoundResource, while adding and switching wire
 * MediatorLiveData by hand. Apollo and other failures are mapped to the app's own exception types
 * before being emitted.
 */
package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.exception.ApolloHttpException
import com.apollographql.apollo.exception.ApolloNetworkException
import com.fenrotra.equiemandroid.module.logging.extensions.getTAG
import com.fenrotra.equiemandroid.module.mapping.NetworkBoundResource
import com.fenrotra.equiemandroid.module.mapping.service.UserProfileService
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiErrorResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.ApiSuccessResponse
import com.fenrotra.equiemandroid.module.network.exceptions.GraphQLException
import com.fenrotra.equiemandroid.module.storage.profile.model.CreditCard
import com.fenrotra.equiemandroid.module.storage.settings.SettingsManager
import com.fenrotra.equiemandroid.module.storage.settings.model.FenrotraPaymentMethod
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.utils.Coroutines
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.exceptions.HttpCallFailureException
import com.fenrotra.equiemandroid.module.utils.exceptions.HttpGraphQLFailureException
import com.fenrotra.equiemandroid.module.utils.exceptions.NoBuildingException
import com.fenrotra.equiemandroid.module.utils.exceptions.NoNetworkException
import com.fenrotra.equiemandroid.module.utils.exceptions.StripeException
import com.stripe.android.ApiResultCallback
import com.stripe.android.Stripe
import com.stripe.android.model.CardParams
import com.stripe.android.model.Token
import timber.log.Timber

/**
 * Stripe is used only for card tokenization; card data is sent to and stored by
 * userProfileManager, and tracking events are recorded only after a server call succeeds.
 */
class PaymentMethodRepositoryImpl(
    private val settingsManager: SettingsManager,
    private val firebaseTracker: FirebaseTracker,
    private val userProfileManager: UserProfileService,
    private val stripe: Stripe
) : PaymentMethodRepository {

    override fun savePaymentMethodSetting(paymentMethod: FenrotraPaymentMethod) {
        settingsManager.save(paymentMethod)
    }

    /**
     * Returns whatever SettingsManager currently holds, so it reflects the last value passed to
     * savePaymentMethodSetting if that was saved.
     */
    override fun getPaymentMethodSetting(): FenrotraPaymentMethod {
        return settingsManager.getPaymentMethodSettings()
    }

    /**
     * The returned LiveData emits loading, then one final state: success(true) once the card is
     * saved locally, or an error whose data is false. Because values are set directly on the
     * LiveData, this method is expected to run on the main thread.
     */
    override fun addCreditCard(input: AddCreditCartInput): LiveData<Resource<Boolean>> {
        val data = MediatorLiveData<Resource<Boolean>>()
        // Arguments are positional in the order number, expiry month, expiry year, CVC, each read
        // from the input's current value.
        val params = CardParams(
            input.creditCardNumber.value,
            input.expiryMonth.value,
            input.expiryYear.value,
            input.cvc.value
        )
        // Loading is set before the Stripe call starts, so observers see it ahead of any result.
        data.value = Resource.loading(null)
        // The card is first tokenized with Stripe, then the token is registered with the profile service
        val stripeApiResponse = createStripeToken(params)
        data.addSource(stripeApiResponse) {
            // Removing the source right away makes the Stripe result handled once; a repeated
            // emission would otherwise register the same token again.
            data.removeSource(stripeApiResponse)
            when (it) {
                is ApiSuccessResponse -> {
                    // The body is the Stripe token id produced by createStripeToken; a null body
                    // throws here instead of producing an error resource.
                    val addResponse = userProfileManager.addCreditCard(it.body!!, input.shortDescription)
                    data.addSource(addResponse) { response ->
                        data.removeSource(addResponse)
                        when (response) {
                            is ApiSuccessResponse -> {
                                // Success is set only in the second block, after saveNewCreditCard
                                // has stored the returned card, so loadCreditCards includes the
                                // new card by the time observers see success.
                                Coroutines.ioThenMain(
                                    { userProfileManager.saveNewCreditCard(response.body!!) }
                                ) {
                                    data.value = Resource.success(true)
                                    firebaseTracker.recordAddPaymentInfo()
                                }
                            }
                            is ApiErrorResponse -> {
                                // Falls back to the text "unknown" when the exception has no
                                // message; this text is used for the GraphQL and fallback error
                                // branches.
                                val message = "${response.exception.message ?: "unknown"}"
                                val tag = getTAG(this)
                                // Logging is skipped when no Timber tree is planted.
                                if (Timber.treeCount != 0)
                                    Timber.tag(tag).w(response.exception, "${response.exception.message ?: "unknown"}")
                                // Branches are checked top to bottom. For example, an
                                // ApolloHttpException with code 500 becomes
                                // HttpCallFailureException carrying 500 and no message, an
                                // IllegalArgumentException becomes NoBuildingException, and any
                                // other type falls to the generic HttpCallFailureException with
                                // the message.
                                when (response.exception) {
                                    is ApolloHttpException -> {
                                        val exception = HttpCallFailureException(
                                            null,
                                            (response.exception as ApolloHttpException).code(),
                                            response.exception
                                        )
                                        data.value = Resource.error(exception, false)
                                    }
                                    is ApolloNetworkException -> {
                                        val exception = NoNetworkException(
                                            cause = response.exception
                                        )
                                        data.value = Resource.error(exception, false)
                                    }
                                    is GraphQLException -> {
                                        val exception = HttpGraphQLFailureException(
                                            message = message,
                                            cause = response.exception
                                        )
                                        data.value = Resource.error(exception, false)
                                    }
                                    is IllegalArgumentException -> {
                                        val exception = NoBuildingException(
                                            cause = response.exception
                                        )
                                        data.value = Resource.error(exception, false)
                                    }
                                    else -> {
                                        val exception = HttpCallFailureException(
                                            message = message,
                                            cause = response.exception
                                        )
                                        data.value = Resource.error(exception, false)
                                    }
                                }
                            }
                            is ApiEmptyResponse -> {
                                // A success with no body is still reported as a failure, with an
                                // empty message and data false.
                                val exception = HttpCallFailureException(message = "")
                                data.value = Resource.error(exception, false)
                            }
                        }
                    }
                }
                is ApiErrorResponse -> {
                    // Every Stripe-side failure, whatever its type, is wrapped in StripeException;
                    // the Apollo mapping above is not applied here.
                    val message = "${it.exception.message ?: "unknown"}"
                    val tag = getTAG(this)
                    if (Timber.treeCount != 0)
                        Timber.tag(tag).w(it.exception, "${it.exception.message ?: "unknown"}")
                    val exception = StripeException(
                        formattedMessage = message,
                        cause = it.exception
                    )
                    data.value = Resource.error(exception, false)
                }
                is ApiEmptyResponse -> {
                    // No profile call is made when tokenization yields an empty response.
                    val exception = HttpCallFailureException(message = "")
                    data.value = Resource.error(exception, false)
                }
            }
        }
        return data
    }

    /**
     * Reads the card list already held by the profile service without any network call.
     */
    override fun loadCreditCards(): List<CreditCard> {
        return userProfileManager.creditCards
    }

    /**
     * shouldFetch always returns true, so every call reaches the server; the result field serves
     * as the local source that loadFromDb reads, and it starts at false.
     */
    override fun removePaymentMethod(methodId: String): LiveData<Resource<Boolean>> {
        return object : NetworkBoundResource<Boolean, Boolean>() {
            private var result: Boolean = false

            /**
             * Only a true response removes the card locally and records the tracking event; false
             * leaves the local card list unchanged.
             */
            override fun saveCallResult(item: Boolean) {
                if (item) {
                    userProfileManager.removeCreditCard(methodId)
                    firebaseTracker.recordRemovePaymentInfo()
                }
            }

            override fun shouldFetch(data: Boolean?): Boolean = true

            override fun onFetchFailed(cause: Throwable) {
                val tag = getTAG(this)
                if (Timber.treeCount != 0)
                    Timber.tag(tag).w(cause, cause.message ?: "unknown")
            }

            /**
             * An empty response is recorded as false so the value read back reports that nothing
             * was removed.
             */
            override fun processEmptyResponse() {
                this.result = false
            }

            /**
             * Storing the body in result lets the following loadFromDb emit the server's answer; a
             * null body throws.
             */
            override fun processResponse(response: ApiSuccessResponse<Boolean>): Boolean {
                this.result = response.body!!
                return response.body!!
            }

            /**
             * Each call creates a new LiveData holding the current result, so it reports false
             * until a response has been processed.
             */
            override fun loadFromDb(): MutableLiveData<Boolean> {
                val data = MutableLiveData<Boolean>()
                data.value = this.result
                return data
            }

            override fun createCall(): LiveData<ApiResponse<Boolean>> = userProfileManager.removePaymentMethod(methodId)
        }.asLiveData()
    }

    /**
     * Follows the same pattern as addCreditCard with one server call: success carries the full
     * card list after the switch, and every error carries null data.
     */
    override fun switchCreditCard(creditCardId: String): LiveData<Resource<List<CreditCard>>> {
        val data = MediatorLiveData<Resource<List<CreditCard>>>()
        data.value = Resource.loading(null)
        val changeResponse = userProfileManager.changeDefaultCreditCard(creditCardId)
        data.addSource(changeResponse) {
            data.removeSource(changeResponse)
            when (it) {
                is ApiSuccessResponse -> {
                    Coroutines.ioThenMain(
                        {
                            // The local default is switched using the server's body before the
                            // list is read, so the emitted list reflects the new default.
                            userProfileManager.switchCreditCard(it.body!!)
                            return@ioThenMain userProfileManager.creditCards
                        }
                    ) { response -> data.value = Resource.success(response) }
                }
                is ApiErrorResponse -> {
                    val message = "${it.exception.message ?: "unknown"}"
                    val tag = getTAG(this)
                    if (Timber.treeCount != 0)
                        Timber.tag(tag).w(it.exception, "${it.exception.message ?: "unknown"}")
                    // Uses the same exception mapping as addCreditCard, but emits errors with null
                    // data instead of false.
                    when (it.exception) {
                        is ApolloHttpException -> {
                            val exception = HttpCallFailureException(
                                null,
                                (it.exception as ApolloHttpException).code(),
                                it.exception
                            )
                            data.value = Resource.error(exception, null)
                        }
                        is ApolloNetworkException -> {
                            val exception = NoNetworkException(
                                cause = it.exception
                            )
                            data.value = Resource.error(exception, null)
                        }
                        is GraphQLException -> {
                            val exception = HttpGraphQLFailureException(
                                message = message,
                                cause = it.exception
                            )
                            data.value = Resource.error(exception, null)
                        }
                        is IllegalArgumentException -> {
                            val exception = NoBuildingException(
                                cause = it.exception
                            )
                            data.value = Resource.error(exception, null)
                        }
                        else -> {
                            val exception = HttpCallFailureException(
                                message = message,
                                cause = it.exception
                            )
                            data.value = Resource.error(exception, null)
                        }
                    }
                }
                is ApiEmptyResponse -> {
                    // An empty server response is treated as a failure with an empty message.
                    val exception = HttpCallFailureException(message = "")
                    data.value = Resource.error(exception, null)
                }
            }
        }
        return data
    }

    /**
     * Turns Stripe's callback into LiveData that receives one ApiResponse: the token id string on
     * success or the wrapped exception on error, and nothing until Stripe calls back.
     */
    private fun createStripeToken(cardParams: CardParams): LiveData<ApiResponse<String>> {
        val data = MutableLiveData<ApiResponse<String>>()
        stripe.createCardToken(cardParams, callback = object : ApiResultCallback<Token> {
            override fun onSuccess(result: Token) {
                data.value = ApiResponse.create(result.id)
            }

            override fun onError(e: Exception) {
                data.value = ApiResponse.create(e)
            }
        })
        return data
    }
}
