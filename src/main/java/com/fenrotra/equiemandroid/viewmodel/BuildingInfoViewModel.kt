/*
 * Drives a building-info article feed that can be filtered by category. Each call to autoRefresh,
 * manualRefresh or updateCategoryId posts a RefreshState. The switchMap then reloads the feed from
 * the repository, using whatever categoryId is stored at that moment. The category id and the
 * show-all flag are kept in SavedStateHandle, so they are restored along with the rest of the
 * saved state. feedErrors forwards only the exceptions carried by feed emissions. The other
 * members read theme, profile and destination data from the profile repository.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import com.fenrotra.equiemandroid.common.RefreshState
import com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticle
import com.fenrotra.equiemandroid.module.storage.destination.model.BuildingInfoCategory
import com.fenrotra.equiemandroid.module.storage.destination.model.Destination
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent
import com.fenrotra.equiemandroid.repository.BuildingInfoRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository

class BuildingInfoViewModel(
    private val repository: BuildingInfoRepository,
    private val profileRepository: ProfileRepository,
    private val state: SavedStateHandle
) : ViewModel() {

    private val refreshState = MutableLiveData<RefreshState>()

    // The second repository parameter is left at its default value
    val feed: LiveData<Resource<List<BuildingInfoArticle>>> = refreshState.switchMap {
        // categoryId is read again on every refresh, and a null id is passed through unchanged.
        repository.loadArticlesFeed(categoryId, loadMore = false, shouldRefresh = it.shouldRefresh)
    }

    var categoryId: String?
        get() = state.get<String>("categoryId")
        private set(value) {
            state.set("categoryId", value)
        }

    var categoryShowAll: Boolean
        get() = state.get<Boolean>("categoryShowAll") ?: false
        private set(value) {
            state.set("categoryShowAll", value)
        }

    val feedErrors: MediatorLiveData<LiveEvent<Throwable>> = MediatorLiveData<LiveEvent<Throwable>>().also {
        // Emits only when a resource carries an exception. Successful loads leave the last error
        // event in place.
        it.addSource(feed) { resource ->
            resource?.exception?.let { exception ->
                it.value = LiveEvent(exception)
            }
        }
    }

    fun autoRefresh() {
        refreshState.value = RefreshState(true)
    }

    fun manualRefresh() {
        // The isManual flag set here is what isUserRefresh later reads from the current value.
        refreshState.value = RefreshState(isManual = true)
    }

    /**
     * Returns false before any refresh has been posted.
     */
    fun isUserRefresh() = refreshState.value?.isManual ?: false

    fun getThemeColor() = profileRepository.getThemeColor()

    /**
     * Calling with no arguments clears the category and turns off show-all. Both values are stored
     * before autoRefresh runs, so the reload uses the new id.
     */
    fun updateCategoryId(categoryId: String? = null, showAll: Boolean = false) {
        this.categoryId = categoryId
        this.categoryShowAll = showAll
        autoRefresh()
    }

    fun getProfileImage(): String = profileRepository.getProfile()?.pictureURL ?: ""

    /**
     * Returns an empty list when there is no destination or it has no features.
     */
    fun getCategories(): List<BuildingInfoCategory> = profileRepository.getCurrentDestination()?.features?.categories ?: emptyList()

    val hasCategories: Boolean
        get() = getCategories().isNotEmpty()

    fun getDestination(): Destination? = profileRepository.getCurrentDestination()
}
