package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.fenrotra.equiemandroid.R
import com.fenrotra.equiemandroid.module.mapping.model.AvailableDeliveryMethod
import com.fenrotra.equiemandroid.module.mapping.model.ValidateCartResponse
import com.fenrotra.equiemandroid.repository.ProfileRepository

/**
 * Lets the user pick one of the vendor's delivery methods and, for a delivery, enter the location;
 * the choice is saved as the user's delivery preference for the vendor.
 */
class CartCheckoutDeliveryViewModel(
    private val profileRepository: ProfileRepository
) : ViewModel() {

    private lateinit var vendorId: String

    val deliveryMethods = MutableLiveData<List<AvailableDeliveryMethod>>()
    val selectedDeliveryMethod = MutableLiveData<AvailableDeliveryMethod?>()

    /**
     * 0 means no error message is shown.
     */
    val deliveryInstructionsErrorResId = MutableLiveData<Int>().apply { value = 0 }

    /**
     * The selection starts at the method the cart was validated with, holding the location the
     * user last saved for this vendor.
     */
    fun setUp(vendorId: String, validateCartResponse: ValidateCartResponse) {
        this.vendorId = vendorId
        val siteId = profileRepository.getCurrentDestination()?.uuid.orEmpty()
        val settings = profileRepository.deliverySettings(siteId, vendorId)
        deliveryMethods.value = validateCartResponse.availableDeliveryMethods
        selectedDeliveryMethod.value = validateCartResponse.deliveryMethod()?.apply {
            userDeliveryInstructions = settings?.instructions
        }
    }

    fun selectDeliveryMethod(method: AvailableDeliveryMethod) {
        // The location entered so far goes with the new selection.
        method.userDeliveryInstructions = selectedDeliveryMethod.value?.userDeliveryInstructions
        deliveryInstructionsErrorResId.value = 0
        selectedDeliveryMethod.value = method
    }

    fun updateDeliveryInstructions(instructions: String?) {
        selectedDeliveryMethod.value?.userDeliveryInstructions = instructions
    }

    /**
     * Saves the selection; a delivery without a location is not saved and shows the required
     * error instead.
     */
    fun save(): Boolean {
        val method = selectedDeliveryMethod.value ?: return false
        if (method.isDelivery && method.userDeliveryInstructions.isNullOrEmpty()) {
            deliveryInstructionsErrorResId.value = R.string.error_required_text
            return false
        }
        deliveryInstructionsErrorResId.value = 0
        profileRepository.switchDeliveryPreference(vendorId, method.id, method.userDeliveryInstructions)
        return true
    }

    fun getThemeColor() = profileRepository.getThemeColor()
}
