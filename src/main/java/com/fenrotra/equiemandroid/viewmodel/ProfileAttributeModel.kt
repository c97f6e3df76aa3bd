/*
 * Loads the user's profile, lets the user pick site attributes, and saves that choice back through
 * the repository. Setting refreshState starts a profile load, and each profile emission recomputes
 * currentDestination. The chosen attributes sit in a plain list that the update, add and remove
 * methods change, and saveUserSelectedAttribute turns that list into an update request whose
 * result shows up on saveUserAttributeResult.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.fenrotra.equiemandroid.common.RefreshState
import com.fenrotra.equiemandroid.module.storage.destination.model.SiteAttribute
import com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.wrappers.Email
import com.fenrotra.equiemandroid.module.utils.wrappers.MobileNumber
import com.fenrotra.equiemandroid.module.utils.wrappers.Name
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.repository.UpdateUserProfileInput

class ProfileAttributeModel(
    internal val profileRepository: ProfileRepository
) : ViewModel() {
    val themeColor
        get() = profileRepository.getThemeColor()

    private val refreshState = MutableLiveData<RefreshState>()
    /**
     * Each new RefreshState swaps in a fresh loadProfile source, so every refresh or autoRefresh
     * call starts a new load; init posts the first one.
     */
    val profile: LiveData<Resource<UserProfile>> =
        Transformations.switchMap(refreshState) { profileRepository.loadProfile(it.shouldRefresh) }

    /**
     * This is a plain list, not LiveData, so changes notify no observer and are read only when a
     * save is built. Adding allows duplicates, and removing drops only the first equal entry and
     * returns whether one was found.
     */
    private val userSelectedAttributes = mutableListOf<SiteAttribute>()

    fun updateUserSelectedAttributes(attributes: List<SiteAttribute>) {
        userSelectedAttributes.clear()
        userSelectedAttributes.addAll(attributes)
    }

    fun removeUserAttribute(attributeToRemove: SiteAttribute) =
        userSelectedAttributes.remove(attributeToRemove)

    fun addUserAttribute(attributeToAdd: SiteAttribute) = userSelectedAttributes.add(attributeToAdd)

    // Attributes of the current destination that the user does not have yet
    val currentDestination = Transformations.switchMap(profile) { profileResource ->
        liveData {
            val currentDestination = profileRepository.getCurrentDestination()
            // With no current destination the result is an empty list; with no profile data no
            // attribute is filtered out.
            val result = currentDestination?.attributes?.filter {
                it !in (profileResource.data?.attribute ?: listOf())
            } ?: listOf()
            emit(result)
        }
    }

    private val saveUserAttributeInput = MutableLiveData<UpdateUserProfileInput>()
    val saveUserAttributeResult = Transformations.switchMap(saveUserAttributeInput) {
        profileRepository.updateUserProfile(it)
    }

    fun saveUserSelectedAttribute() {
        val user = profile.value?.data
        val input = if (user != null) {
            // Profile fields are copied as they are, a missing mobile becomes an empty
            // MobileNumber, missing subscription flags become false, and attributes are sent as
            // their uuids.
            UpdateUserProfileInput(
                firstname = Name(user.firstName),
                lastname = Name(user.surname),
                email = Email(user.email),
                mobileNumber = MobileNumber(user.mobile ?: ""),
                subscribedToEmails = user.subscribedToEmails ?: false,
                subscribedToNotifications = user.subscribedToNotifications ?: false,
                null,
                attributes = userSelectedAttributes.map { it.uuid }
            )
        } else {
            null
        }

        // Without loaded profile data nothing is posted and the save is dropped; otherwise the
        // switchMap starts updateUserProfile with this input.
        if (input != null) saveUserAttributeInput.value = input
    }

    fun autoRefresh() {
        refreshState.value = RefreshState(isAuto = true)
    }

    fun refresh() {
        refreshState.value = RefreshState()
    }

    init {
        refresh()
    }


}
