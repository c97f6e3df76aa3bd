/*
 * Backs the detail screen for one building-info article. The caller sets articleId and then calls
 * loadArticle, which pushes the id into onLoadArticle. The switchMap on onLoadArticle turns that
 * id into the repository's article stream, and articleStatus wraps each emitted resource in a
 * LiveEvent. The other methods read session details from the profile repository, except the
 * related-info list, which reads the article's latest value. articleId must be set before
 * loadArticle or trackView run, because reading an unset lateinit property throws.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import com.fenrotra.equiemandroid.module.persistence.model.AdditionalInfo
import com.fenrotra.equiemandroid.module.persistence.model.AdditionalInfoHeader
import com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticle
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent
import com.fenrotra.equiemandroid.repository.BuildingInfoRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository

class BuildingInfoDetailViewModel(
    private val repository: BuildingInfoRepository,
    private val profileRepository: ProfileRepository
) : ViewModel() {

    private val onLoadArticle = MutableLiveData<String>()

    lateinit var articleId: String

    /**
     * Each new id switches to a fresh repository source, and the second argument is always true.
     * The article only loads once article or articleStatus has an active observer.
     */
    val article: LiveData<Resource<BuildingInfoArticle>> = onLoadArticle.switchMap {
        repository.loadArticle(it, true)
    }

    /**
     * Each article emission creates a new LiveEvent, even when the same resource is emitted twice.
     */
    val articleStatus: MediatorLiveData<LiveEvent<Resource<BuildingInfoArticle>>> = MediatorLiveData<LiveEvent<Resource<BuildingInfoArticle>>>().also {
        it.addSource(article) { resource ->
            it.value = LiveEvent(resource)
        }
    }

    fun loadArticle() = onLoadArticle.setValue(articleId)

    fun trackView(homeFeedMetricName: String?, homeFeedPosition: Int?) {
        // When there is no current destination, no view is tracked and the call does nothing.
        profileRepository.getCurrentDestination()?.let {
            repository.trackView(articleId, it.uuid, homeFeedMetricName, homeFeedPosition)
        }
    }

    fun getAccessToken() = profileRepository.getAccessToken()

    fun getIdToken() = profileRepository.getIdToken()

    /**
     * Returns an empty string when there is no current destination.
     */
    fun getSiteId() = profileRepository.getCurrentDestination()?.uuid ?: ""

    fun getThemeColor() = profileRepository.getThemeColor()
    fun getBuildingInfoTitle(): String {
        return profileRepository.getCurrentDestination()?.features?.buildingInfoTitle ?: ""
    }

    /**
     * Returns an empty list until article has emitted data. For example, two related items and one
     * attachment give [header, r1, r2, header(false), a1], which is five entries. A section whose
     * list is empty gets no header.
     */
    fun getRelatedInfoList(): List<AdditionalInfo> {
        val list = ArrayList<AdditionalInfo>()
        val relatedInfo = article.value?.data?.relatedInfoList ?: emptyList()
        if (relatedInfo.isNotEmpty()) {
            list.add(AdditionalInfoHeader())
            list.addAll(relatedInfo)
        }
        val attachmentList = article.value?.data?.attachmentList ?: emptyList()
        if (attachmentList.isNotEmpty()) {
            list.add(AdditionalInfoHeader(false))
            list.addAll(attachmentList)
        }
        return list
    }
}
