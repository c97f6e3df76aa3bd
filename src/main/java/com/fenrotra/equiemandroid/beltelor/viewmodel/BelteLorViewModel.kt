package com.fenrotra.equiemandroid.beltelor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenrotra.equiemandroid.beltelor.model.BelteLorStatusOption
import com.fenrotra.equiemandroid.beltelor.model.LaneType
import com.fenrotra.equiemandroid.beltelor.model.StatusModel
import com.fenrotra.equiemandroid.beltelor.model.isAtGate
import com.fenrotra.equiemandroid.beltelor.model.withoutHardwareSupport
import com.fenrotra.equiemandroid.beltelor.repository.BelteLorRepository
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent
import com.fenrotra.equiemandroid.repository.AccessParkingRepository
import com.fenrotra.equiemandroid.repository.PaymentMethodRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository
import java.util.EnumSet

/**
 * Car park access screen. serviceStatus follows the parking service's status and also carries the
 * progress and failure of the opt in/out and open gate requests, always with the current status as
 * its data. Every LiveData holds a value from the start, as the binding adapters take non-null
 * values.
 */
class BelteLorViewModel(
    private val parkingRepository: AccessParkingRepository,
    private val paymentMethodRepository: PaymentMethodRepository,
    private val profileRepository: ProfileRepository,
    private val belteLorRepository: BelteLorRepository
) : ViewModel() {

    private val currentStatus: StatusModel
        get() = belteLorRepository.status.value ?: StatusModel(EnumSet.of(BelteLorStatusOption.STOPPED))

    val isOptIn = MutableLiveData(parkingRepository.isOptIn())

    private val _serviceStatus = MediatorLiveData<LiveEvent<Resource<StatusModel>>>().apply {
        value = LiveEvent(Resource.success(currentStatus))
        addSource(belteLorRepository.status) { value = LiveEvent(Resource.success(it)) }
    }

    val serviceStatus: LiveData<LiveEvent<Resource<StatusModel>>> = _serviceStatus

    /**
     * The gate can be opened from the app only by an opted-in user standing at a known lane.
     */
    val canOpenGate = statusAndOptIn { status, optIn -> optIn && status.status.isAtGate() && status.laneId != null }

    /**
     * A phone without BLE can't opt in, but an opted-in user can always opt out.
     */
    val canOptInOut = statusAndOptIn { status, optIn -> optIn || !status.status.withoutHardwareSupport }

    val showAdditionalInfo = statusAndOptIn { status, _ -> !status.status.withoutHardwareSupport && !status.status.isAtGate() }

    val showStoreLink = statusAndOptIn { status, optIn -> !optIn && !status.status.withoutHardwareSupport }

    val showDisableAccessHint = statusAndOptIn { status, optIn -> optIn && !status.status.isAtGate() }

    val currentLaneType = MediatorLiveData<LaneType>().apply {
        value = currentStatus.laneType ?: LaneType.NONE
        addSource(belteLorRepository.status) { value = it.laneType ?: LaneType.NONE }
    }

    val hasPaymentMethod: Boolean?
        get() = paymentMethodRepository.loadCreditCards().isNotEmpty()

    fun getSiteName(): String = profileRepository.getCurrentDestination()?.name ?: ""

    fun getUserFirstname(): String = profileRepository.getProfile()?.firstName ?: ""

    /**
     * Opts the user in when not opted in, otherwise out. On success the profile's integration has
     * changed, so the parking service is started again (or torn down).
     */
    fun toggleOptInOut() {
        val result = parkingRepository.beltelorOptInOut(isOptIn.value != true)
        followRequest(result) {
            isOptIn.value = parkingRepository.isOptIn()
            belteLorRepository.startup()
        }
    }

    /**
     * Checks out at the current lane, which opens its gate and charges the default card.
     */
    fun openGate() {
        val laneId = currentStatus.laneId ?: return
        followRequest(parkingRepository.exitCheckout(laneId.toInt())) {}
    }

    private fun <T> followRequest(request: LiveData<Resource<T>>, onSuccess: () -> Unit) {
        _serviceStatus.addSource(request) { resource ->
            when (resource.status) {
                Status.LOADING -> _serviceStatus.value = LiveEvent(Resource.loading(currentStatus))
                Status.SUCCESS -> {
                    _serviceStatus.removeSource(request)
                    onSuccess()
                    _serviceStatus.value = LiveEvent(Resource.success(currentStatus))
                }
                Status.ERROR -> {
                    _serviceStatus.removeSource(request)
                    _serviceStatus.value = LiveEvent(Resource.error(resource.exception ?: Exception(), currentStatus))
                }
            }
        }
    }

    private fun statusAndOptIn(rule: (StatusModel, Boolean) -> Boolean) = MediatorLiveData<Boolean>().apply {
        val update = { value = rule(currentStatus, isOptIn.value == true) }
        update()
        addSource(belteLorRepository.status) { update() }
        addSource(isOptIn) { update() }
    }
}
