package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent
import com.fenrotra.equiemandroid.module.utils.wrappers.ContentId
import com.fenrotra.equiemandroid.repository.EventsRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository

/**
 * Holds one event of the news and events feed and toggles the user's RSVP to it.
 */
class EventDetailViewModel(
    private val eventsRepository: EventsRepository,
    private val profileRepository: ProfileRepository
) : ViewModel() {

    private val onLoadEvent = MutableLiveData<String>()
    private val onRsvp = MutableLiveData<Pair<Event, Boolean>>()

    val event: LiveData<Resource<Event>> = onLoadEvent.switchMap {
        eventsRepository.loadEvent(it)
    }

    /**
     * Each toggle sends the event's current hasRsvped to the repository, which flips it, with the
     * user's answer to the event's terms.
     */
    val rsvp: LiveData<LiveEvent<Resource<Event>>> = onRsvp.switchMap { (e, hasAcceptedTerms) ->
        eventsRepository.toggleRsvp(ContentId(e.id), rsvp = e.hasRsvped, hasAcceptedTerms = hasAcceptedTerms).map {
            LiveEvent(it)
        }
    }

    val themeColor: Int
        get() = profileRepository.getThemeColor()

    fun loadEvent(eventId: String) {
        onLoadEvent.value = eventId
    }

    fun toggleRsvp(hasAcceptedTerms: Boolean = false) {
        val item = event.value?.data ?: return
        if (item.hasPast) return
        // Only one RSVP request at a time.
        if (rsvp.value?.peekContent()?.status != Status.LOADING) {
            onRsvp.value = item to hasAcceptedTerms
        }
    }

    fun trackView(eventId: String, homeFeedMetricName: String?, homeFeedPosition: Int?) {
        profileRepository.getCurrentDestination()?.uuid?.let {
            eventsRepository.trackView(eventId, it, homeFeedMetricName, homeFeedPosition)
        }
    }
}
