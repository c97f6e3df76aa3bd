/*
 * Backs a payment-methods screen by turning three private trigger values (refresh, remove and
 * switch) into repository calls through switchMap, so each new trigger value starts a fresh call
 * whose results replace those of the previous one. Each profile emission re-reads the stored
 * credit cards. A successful removal requests an automatic profile reload, which in turn re-reads
 * the cards. The status and errorState properties merge the profile, switch and removal results
 * into one combined status and a stream of error events. Nothing loads until autoRefresh is
 * called.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.fenrotra.equiemandroid.common.RefreshState
import com.fenrotra.equiemandroid.module.storage.profile.model.CreditCard
import com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent
import com.fenrotra.equiemandroid.repository.PaymentMethodRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository

class ProfilePaymentViewModel constructor(
        private val paymentMethodRepository: PaymentMethodRepository,
        private val profileRepository: ProfileRepository)
    : ViewModel() {

    private val refreshState = MutableLiveData<RefreshState>()

    private val onSwitch = MutableLiveData<String>()
    private val onRemovePaymentMethod = MutableLiveData<String>()

    val profile: LiveData<Resource<UserProfile>> = Transformations.switchMap(refreshState) {
        profileRepository.loadProfile(it.shouldRefresh)
    }

    private val _removePaymentMethod: LiveData<Resource<Boolean>> =
            Transformations.switchMap(onRemovePaymentMethod) {
        paymentMethodRepository.removePaymentMethod(it)
    }

    /**
     * Recomputed on every profile emission, including loading and error ones, and the repository's
     * cards are always wrapped as success whatever the profile's own status is.
     */
    val profileCreditCards =
        MediatorLiveData<Resource<List<CreditCard>?>>().apply {
            addSource(profile) {
                value = Resource.success(paymentMethodRepository.loadCreditCards())
            }
        }

    val removePaymentMethod =
        MediatorLiveData<Resource<Boolean>>().apply {
            addSource(_removePaymentMethod) {
                if (it.status == Status.SUCCESS) {
                    // The reload is requested before this result is published, so observers get
                    // the success value after the profile reload has already been triggered.
                    autoRefresh()
                }
                value = it
            }
        }

    val switchDefaultCreditCard: LiveData<Resource<List<CreditCard>>> =
            Transformations.switchMap(onSwitch) {
        paymentMethodRepository.switchCreditCard(it)
    }

    val status: MediatorLiveData<Status> = MediatorLiveData<Status>().apply {
        addSource(profile) {
            // Each of the three sources recomputes from the latest values of all three streams, so
            // a change in one stream is combined with the last known state of the others.
            this.value = combineState(profile, switchDefaultCreditCard, removePaymentMethod)
        }
        addSource(switchDefaultCreditCard) {
            this.value = combineState(profile, switchDefaultCreditCard, removePaymentMethod)
        }
        addSource(removePaymentMethod) {
            this.value = combineState(profile, switchDefaultCreditCard, removePaymentMethod)
        }
    }

    val errorState: MediatorLiveData<LiveEvent<Throwable?>> = MediatorLiveData<LiveEvent<Throwable?>>().apply {
        addSource(profile) {
            // Only a non-null exception emits; a later success leaves the last error event in
            // place.
            profile.value?.exception?.let {
                value = LiveEvent(it)
            }
        }
        addSource(switchDefaultCreditCard) {
            switchDefaultCreditCard.value?.exception?.let {
                value = LiveEvent(it)
            }
        }
        addSource(removePaymentMethod) {
            removePaymentMethod.value?.exception?.let {
                value = LiveEvent(it)
            }
        }
    }

    fun getThemeColor() = profileRepository.getThemeColor()

    /**
     * Requests an automatic reload of the profile
     */
    fun autoRefresh() {
        refreshState.value = RefreshState(true)
    }

    fun removePaymentMethod(methodId: String) {
        onRemovePaymentMethod.value = methodId
    }

    fun save(paymentMethodId: String) {
        // Setting the same id again still re-runs the switchMap function, because MutableLiveData
        // emits on every assignment.
        onSwitch.value = paymentMethodId
    }


    private fun combineState(profileResult: LiveData<Resource<UserProfile>>,
                             switchPaymentResult: LiveData<Resource<List<CreditCard>>>,
                             removePaymentResult: LiveData<Resource<Boolean>>
    ): Status {
        val profileStatus = profileResult.value?.status
        val switchStatus = switchPaymentResult.value?.status
        val removeStatus = removePaymentResult.value?.status

        // LOADING wins over ERROR, and a stream that has not emitted yet (null status) counts as
        // neither. For example, profile SUCCESS, switch null and remove ERROR gives ERROR, and all
        // three null gives SUCCESS.
        return when {
            profileStatus == Status.LOADING ||
            switchStatus == Status.LOADING ||
            removeStatus == Status.LOADING -> Status.LOADING

            profileStatus == Status.ERROR ||
            switchStatus == Status.ERROR ||
            removeStatus == Status.ERROR -> Status.ERROR

            else -> Status.SUCCESS
        }
    }

}
