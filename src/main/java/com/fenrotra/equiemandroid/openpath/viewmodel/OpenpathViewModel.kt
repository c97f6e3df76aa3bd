package com.fenrotra.equiemandroid.openpath.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent
import com.fenrotra.equiemandroid.openpath.model.StatusModel
import com.fenrotra.equiemandroid.openpath.repository.OpenpathServiceRepository
import com.fenrotra.equiemandroid.repository.AccessPassRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository

/**
 * Door access screen. The flags follow the Openpath service's status; requesting access fetches a
 * setup token from the server and provisions the user with it.
 */
class OpenpathViewModel(
    private val openpathServiceRepository: OpenpathServiceRepository,
    private val accessPassRepository: AccessPassRepository,
    profileRepository: ProfileRepository
) : ViewModel() {

    val status: LiveData<Resource<StatusModel>> = openpathServiceRepository.status

    val avatarUrl = MutableLiveData<String>(profileRepository.getProfile()?.pictureURL)

    val hasAccess = MediatorLiveData<Boolean>().apply {
        addSource(status) { value = it.data?.hasAccess == true }
    }

    val isProvisioned = MediatorLiveData<Boolean>().apply {
        addSource(status) { value = it.data?.isProvisioned == true }
    }

    /**
     * A failed token request or SDK step, to be shown once.
     */
    val error = MediatorLiveData<LiveEvent<Throwable>>().apply {
        addSource(status) { resource -> resource.exception?.let { value = LiveEvent(it) } }
    }

    private var isRequesting = false

    /**
     * True while the setup token is requested or the service syncs. A user the service marks for
     * auto provisioning has access requested for them.
     */
    val isActionInProgress = MediatorLiveData<Boolean>().apply {
        addSource(status) { resource ->
            value = isRequesting || resource.data?.isSyncing == true
            if (resource.data?.shouldAutoProvision == true && !isRequesting) requestAccess()
        }
    }

    /**
     * Ignored while a request or the service's sync runs, so a second tap sends no second opt-in.
     */
    fun requestAccess() {
        if (isActionInProgress.value == true) return
        isRequesting = true
        isActionInProgress.value = true
        val request = accessPassRepository.requestOpenpathAccess()
        isActionInProgress.addSource(request) { resource ->
            if (resource.status == Status.LOADING) return@addSource
            isActionInProgress.removeSource(request)
            isRequesting = false
            val token = resource.data
            if (resource.status == Status.SUCCESS && token != null) {
                openpathServiceRepository.provision(token)
            } else {
                isActionInProgress.value = status.value?.data?.isSyncing == true
                error.value = LiveEvent(resource.exception ?: Exception())
            }
        }
    }
}
