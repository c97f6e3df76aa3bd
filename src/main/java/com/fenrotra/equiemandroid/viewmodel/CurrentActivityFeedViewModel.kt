/*
 * Backs the current activity feed screen by turning trigger LiveData into repository calls through
 * switchMap. Each RefreshState value reloads the feed, and cancel or RSVP triggers start the
 * matching repository request. RSVP results pass through unRsvpMediator: on success it sets a
 * manual refresh, which reloads the feed; on loading it pushes the event into updatedFeed, which
 * rebuilds the loaded list with that event swapped in. These side effects need an active observer
 * on unRsvpMediator, because MediatorLiveData only subscribes to its sources while it is observed.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import com.fenrotra.equiemandroid.common.RefreshState
import com.fenrotra.equiemandroid.module.persistence.model.activity.ActivityFeed
import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent
import com.fenrotra.equiemandroid.module.utils.wrappers.ContentId
import com.fenrotra.equiemandroid.repository.BookingRepository
import com.fenrotra.equiemandroid.repository.CalendarRepository
import com.fenrotra.equiemandroid.repository.EventsRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository

class CurrentActivityFeedViewModel(
    private val bookingRepository: BookingRepository,
    private val calendarRepository: CalendarRepository,
    private val eventRepository: EventsRepository,
    private val profileRepository: ProfileRepository,
    private val state: SavedStateHandle
) : ViewModel() {
    // Requesting
    private val onCancelBooking = MutableLiveData<String>()
    /**
     * Receives the event carried by a loading RSVP result, so updatedFeed can swap it into the
     * list that is already loaded.
     */
    private val onUpdateEventLoadingState = MutableLiveData<Event>()
    private val onRsvp = MutableLiveData<Event>()

    /**
     * Each new value, auto or manual, runs loadCurrentActivityFeed again; the RSVP success path
     * also writes here to reload the feed.
     */
    private val refreshState = MutableLiveData<RefreshState>()

    // Savestate
    var subscriptionId: String?
        get() = state.get(SUBSCRIPTION_ID)
        set(value) { state.set(SUBSCRIPTION_ID, value) }

    // Results
    val feed: LiveData<Resource<List<ActivityFeed>>> = refreshState.switchMap {
        profileRepository.loadCurrentActivityFeed(it)
    }
    /**
     * Emits a rebuilt copy of the last loaded feed and makes no repository call.
     */
    val updatedFeed = onUpdateEventLoadingState.switchMap { item ->
        updateFeed(item)
    }
    val cancel: LiveData<Resource<Boolean>> = onCancelBooking.switchMap {
        bookingRepository.cancelBooking(it)
    }

    /**
     * Serves both directions: the event's current hasRsvped is passed, and each result is wrapped
     * in a LiveEvent that the mediator reads with peekContent.
     */
    val unRsvpRequest: LiveData<LiveEvent<Resource<Event>>> = onRsvp.switchMap {
        eventRepository.toggleRsvp(ContentId(it.id), it.hasRsvped)
            .map { resource -> LiveEvent(resource) }
    }

    val unRsvpMediator: MediatorLiveData<Resource<Event>> = MediatorLiveData<Resource<Event>>().apply {
        this.addSource(unRsvpRequest) { event ->
            event?.peekContent()?.let { resource ->
                when(resource.status) {
                    // After a successful toggle, the whole feed is reloaded as a manual refresh.
                    Status.SUCCESS -> refreshState.value = RefreshState(isManual = true)
                    // A loading resource that carries data updates the listed event while the
                    // request is still running.
                    Status.LOADING -> resource.data?.let { onUpdateEventLoadingState.value = it }
                    else -> {}
                }

                // Every status, including errors, is forwarded to observers after the side effects
                // above.
                value = resource
            }
        }
    }

    // UIState
    val themeColor: Int get() = profileRepository.getThemeColor()

    companion object {
        const val SUBSCRIPTION_ID = "subscriptionId"
    }

    // Actions
    fun autoRefresh() {
        refreshState.value = RefreshState(isAuto = true)
    }

    fun cancelBooking(sessionId: String) {
        // Drops new requests while a cancellation is loading. Before the first cancellation, value
        // is null, so the request goes through.
        if (cancel.value?.status != Status.LOADING) {
            onCancelBooking.value = sessionId
        }
    }

    /**
     * Searches only the feed already loaded; returns null when no feed is loaded or no
     * subscription entry has that id.
     */
    fun getSubscriptionById(subscriptionId: String) =
        feed.value?.data?.firstOrNull { it.isSubscription && it.subscription?.id == subscriptionId }?.subscription

    fun manualRefresh() {
        refreshState.value = RefreshState(isManual = true)
    }

    fun removeEventFromCalendar(event: Event) {
        // The calendar entry is removed only when hasRsvped is false, so an event that is still
        // RSVPed keeps its entry.
        if (!event.hasRsvped) {
            calendarRepository.removeEventFromCalendar(event.startAt, event.endAt)
        }
    }

    fun toggleRsvp(event: Event) {
        if (event.hasPast)
            return

        // Same guard as cancelBooking: a toggle made while one is loading is dropped.
        if (unRsvpRequest.value?.peekContent()?.status != Status.LOADING) {
            onRsvp.value = event
        }
    }

    // Private
    private fun updateFeed(newEvent: Event): LiveData<Resource<List<ActivityFeed>>> {
        // Example: with a feed of entries for events 1 and 2 and newEvent id 2, the result is
        // [entry 1, ActivityFeed(newEvent)]. With no feed loaded, data is null and the emitted
        // resource is SUCCESS with null data.
        val data = feed.value?.data?.map {
            when (it.event?.id == newEvent.id) {
                true -> ActivityFeed(newEvent)
                false -> it
            }
        }

        return MutableLiveData<Resource<List<ActivityFeed>>>().apply { value = Resource(Status.SUCCESS, data) }
    }
}
