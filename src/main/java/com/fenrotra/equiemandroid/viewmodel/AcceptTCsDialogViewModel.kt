/*
 * Drives a terms-and-conditions acceptance dialog: a checkbox toggles hasAccepted, and save()
 * fires the accept request only when it is ticked. Setting onAcceptTCs starts
 * termsRepository.acceptDestinationTCs() through switchMap. The mediator wraps each result in a
 * LiveEvent and records acceptance in the profile on success. Nothing runs unless
 * acceptTermsConditionsMediator is observed.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.repository.TermsConditionRepository

class AcceptTCsDialogViewModel(
    private val profileRepository: ProfileRepository,
    private val termsRepository: TermsConditionRepository
) : ViewModel() {
    val hasAccepted = MutableLiveData<Boolean>().apply {
        value = false
    }
    private val onAcceptTCs = MutableLiveData<String>()
    /**
     * Must be assigned before save() runs with hasAccepted true, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var destinationId: String

    val acceptTermsConditionsRequest = onAcceptTCs.switchMap {
        termsRepository.acceptDestinationTCs()
    }

    val acceptTermsConditionsMediator = MediatorLiveData<LiveEvent<Resource<Boolean>>>().apply {
        addSource(acceptTermsConditionsRequest) {
            // Only SUCCESS updates the profile, but every status, including LOADING and errors, is
            // still passed on as an event.
            if (it.status == Status.SUCCESS) {
                profileRepository.acceptTCs()
            }
            value = LiveEvent(it)
        }
    }

    val themeColor: Int
        get() = profileRepository.getThemeColor()

    fun save() {
        if (hasAccepted.value == true) {
            onAcceptTCs.value = destinationId
        }
    }

    fun toggleTermsAccepted() {
        // A null value counts as unticked, so the first toggle yields true.
        hasAccepted.value = hasAccepted.value?.not() ?: true
    }
}
