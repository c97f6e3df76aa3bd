/*
 * Holds profile screen state and drives a three-step avatar change. createAvatarUploadUrl sends
 * the photo's name and MIME type. uploadAvatar then sends the file to the returned upload URL and
 * keeps the image URL. saveAvatar then stores that image URL as the avatar. Each step's repository
 * result is wrapped in LiveEvent through switchMap plus map. The currentPhoto fields must be set
 * before the first step.
 */
package com.fenrotra.equiemandroid.viewmodel

import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.fenrotra.equiemandroid.common.RefreshState
import com.fenrotra.equiemandroid.module.mapping.model.CreateAvatarResult
import com.fenrotra.equiemandroid.module.mapping.model.UploadAvatarRequestInput
import com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent
import com.fenrotra.equiemandroid.repository.ProfileRepository

class ProfileViewModel constructor(
        private val profileRepository: ProfileRepository

) : ViewModel() {

    /**
     * Both the create and upload steps return early unless currentPhotoUri and a non-empty
     * currentPhotoMimeType are set. createAvatarUploadUrl also reads currentPhotoName, so it must
     * be set first too.
     */
    lateinit var currentPhotoUri: Uri
    lateinit var currentPhotoName: String
    lateinit var currentPhotoMimeType: String
    /**
     * An empty value means no upload has started yet, and saveAvatar then does nothing.
     */
    private var avatarUrl: String = ""

    /**
     * This is a var that setAvatarUploadInProgress can replace, and isAvatarUploadInProgress()
     * returns whichever instance is current. A caller holding an earlier instance keeps seeing
     * only that one.
     */
    private var isAvatarUploadInProgress = MutableLiveData<Boolean>().apply { value = false }

    private val refreshState = MutableLiveData<RefreshState>()

    private val createAvatarUploadUrlInput = MutableLiveData<Pair<String, String>>()
    private val uploadAvatarInput = MutableLiveData<UploadAvatarRequestInput>()
    private val saveAvatarInput = MutableLiveData<String>()

    val profile: LiveData<Resource<UserProfile>> = Transformations.switchMap(refreshState) {
        profileRepository.loadProfile(it.isAuto)
    }

    val createAvatarUploadUrlResult: LiveData<LiveEvent<Resource<CreateAvatarResult>>> =
            Transformations.switchMap(createAvatarUploadUrlInput) {
        // A new input pair drops the previous call's LiveData, and each emission of the new one is
        // wrapped in its own LiveEvent.
        val liveData = profileRepository.createAvatarUploadUrl(it.first, it.second)
        Transformations.map(liveData) {
            LiveEvent(it)
        }
    }

    val avatarUploadResult: LiveData<LiveEvent<Resource<Boolean>>> =
            Transformations.switchMap(uploadAvatarInput) {
        val liveData = profileRepository.uploadAvatar(it.urlToUpload, it.mimeType, it.fileUri)
        Transformations.map(liveData) {
            LiveEvent(it)
        }
    }

    val saveAvatarResult: LiveData<LiveEvent<Resource<Boolean>>> =
            Transformations.switchMap(saveAvatarInput) {
        val liveData = profileRepository.saveOwnAvatar(it)
        Transformations.map(liveData) {
            LiveEvent(it)
        }
    }

    fun isAvatarUploadInProgress() = isAvatarUploadInProgress

    fun setAvatarUploadInProgress(isAvatarUploadInProgress: MutableLiveData<Boolean>) {
        this.isAvatarUploadInProgress = isAvatarUploadInProgress
    }

    /**
     * Falls back to an empty string when the repository has no current destination or that
     * destination has no currency code.
     */
    fun getCurrencyCode() = profileRepository.getCurrentDestination()?.currencyCode ?: ""

    fun getThemeColor() = profileRepository.getThemeColor()

    /**
     * Requests an automatic reload of the profile
     */
    fun autoRefresh() {
        refreshState.value = RefreshState(true)
    }

    /**
     * Requests a manual reload of the profile
     */
    fun refresh() {
        refreshState.value = RefreshState()
    }

    /**
     * Start create an Avatar upload URL
     */
    fun createAvatarUploadUrl() {
        // Returns silently when the photo is not set, leaving the in-progress flag unchanged.
        if (!::currentPhotoUri.isInitialized || !::currentPhotoMimeType.isInitialized || currentPhotoMimeType.isEmpty()) {
            return
        }

        // The flag is set before the input, so observers see the busy state before any result can
        // arrive.
        isAvatarUploadInProgress.value = true
        createAvatarUploadUrlInput.value = Pair(currentPhotoName, currentPhotoMimeType)

    }

    /**
     *  Save Avatar
     */
    fun saveAvatar() {
        if (avatarUrl.isEmpty()) {
            return
        }

        saveAvatarInput.value = avatarUrl
    }

    /**
     * Uploads the current photo to the given upload URL and keeps the image URL
     * so it can be saved as the avatar afterwards.
     */
    fun uploadAvatar(imgixUrl: String, uploadUrl: String) {
        if (!::currentPhotoUri.isInitialized || !::currentPhotoMimeType.isInitialized || currentPhotoMimeType.isEmpty()) {
            return
        }

        // The image URL is kept before the upload is triggered and regardless of its outcome, so a
        // later saveAvatar uses it even if the upload fails.
        avatarUrl = imgixUrl
        uploadAvatarInput.value = UploadAvatarRequestInput(
                urlToUpload = uploadUrl,
                mimeType = currentPhotoMimeType,
                fileUri = currentPhotoUri
        )

    }

}
