package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import com.fenrotra.equiemandroid.common.RefreshState
import com.fenrotra.equiemandroid.module.featureflag.FeatureFlag
import com.fenrotra.equiemandroid.module.featureflag.RuntimeBehavior
import com.fenrotra.equiemandroid.module.mapping.model.PagedListQueryResult
import com.fenrotra.equiemandroid.module.persistence.model.Post
import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent
import com.fenrotra.equiemandroid.module.utils.wrappers.ContentId
import com.fenrotra.equiemandroid.repository.EventsRepository
import com.fenrotra.equiemandroid.repository.NewsEventsFeedRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository

class FeedViewModel constructor(
    private val eventRepository: EventsRepository,
    private val newsEventsRepository: NewsEventsFeedRepository,
    private val profileRepository: ProfileRepository,
    private val state: SavedStateHandle,
    private val runtimeBehavior: RuntimeBehavior
) : ViewModel() {

    // represents the manual and auto refresh states; a default state is
    //  set at the end of construction to trigger the initial fetch
    private val refreshState = MutableLiveData<RefreshState>()

    // represents any event in which an rsvp is triggered
    private val onRsvp: MutableLiveData<Event> = MutableLiveData()

    /**
     * Read each time refreshState emits; null makes loadFeed run with no cursor.
     */
    private var nextPageCursor: String? = null
    // representing the feed and all its items, reloaded on every refresh state change
    val feed: LiveData<Resource<PagedListQueryResult<List<Post>>>> = refreshState.switchMap {
        // switchMap drops the previous loadFeed source, so only the result of the latest refresh
        // reaches feed.
        newsEventsRepository.loadFeed(nextPageCursor = nextPageCursor)
    }

    // represents any error transforms of the #feed field
    // itself emitting the error if there is one
    val feedErrors = MediatorLiveData<LiveEvent<Throwable>>().apply {
        // Only non-null exceptions emit; a later successful load leaves the last error event as it
        // was.
        addSource(feed) {
            val exception = it.exception
            if (exception != null)
                value = LiveEvent(exception)
        }
    }

    /**
     * Kept in SavedStateHandle so the position survives recreation of the view model; null until
     * first set.
     */
    var scrollYPosition: Int?
        get() = state["scrollY"]
        set(pos) {
            state["scrollY"] = pos
        }

    var awaitingAcceptTermsConditionEventId: String?
        get() = state["awaitingAcceptTermsConditionEventId"]
        set(id) {
            state["awaitingAcceptTermsConditionEventId"] = id
        }



    // represents whether the paginated result has a further page
    val hasNextPage: Boolean
        get() = runtimeBehavior.isFeatureEnabled(FeatureFlag.NEWS_EVENTS_FEED_PAGINATION) &&
            feed.value?.data?.hasNextPage == true

    // represents any event that had been triggered for an RSVP
    val rsvp: LiveData<LiveEvent<Resource<Event>>> = onRsvp.switchMap { e ->
        eventRepository.toggleRsvp(
            ContentId(e.id),
            rsvp = e.hasRsvped
        ).map {
            LiveEvent(it)
        }
    }

    // represents the main request status of the feed, Can be
    // loading, error, succeded and more..
    val status = MediatorLiveData<Status>().apply {
        addSource(feed) { value = feed.value?.status }
    }

    // represents whether if refresh is manually initiated by the user
    val isUserRefresh: Boolean get() = refreshState.value?.isManual ?: false

    // represents the user profile image, or an empty string when there is none
    val profileImage: String get() = profileRepository.getProfile()?.pictureURL ?: ""

    // represents the current profile theme color
    val themeColor: Int get() = profileRepository.getThemeColor()

    // triggers an automatic refresh of the feed
    fun autoRefresh() {
        nextPageCursor = null
        refreshState.apply {
            // A new RefreshState on every call, and setValue always dispatches, so each call
            // reloads the feed.
            value = RefreshState(isAuto = true)
        }
    }

    fun loadNextPage() {
        // Skips the request while a load is in flight, and whenever hasNextPage is false.
        if (status.value != Status.LOADING && hasNextPage) {
            nextPageCursor = feed.value?.data?.nextPageCursor
            refreshState.value = RefreshState(
                isLoadMore = true
            )
        }
    }

    // allows the ui to control the manual refresh of the feed
    fun manualRefresh() {
        nextPageCursor = null
        refreshState.apply {
            value = RefreshState(isManual = true)
        }
    }


    // will initiate an rsvp event for the given eventId
    // which then toggles the rsvp state depending on the value changes,
    // represented by `rsvp`
    fun toggleRsvp(eventId: String) {
        // Only posts in the currently loaded data are searched; an unknown id or a non-Event post
        // does nothing.
        val item = feed.value?.data?.data?.find { it.id == eventId }
        if (item is Event) {
            if (item.hasPast) return

            // allow only a possible rsvp when not being triggered already
            //  from previous actions
            if (rsvp.value?.peekContent()?.status != Status.LOADING) {
                // Any event awaiting terms acceptance is cleared before a new toggle starts.
                awaitingAcceptTermsConditionEventId = null
                // Restarts the rsvp switchMap, which sends the item's current hasRsvped to the
                // repository.
                onRsvp.value = item
            }
        }
    }

    init {
        // Runs after every property above is built; feed calls loadFeed once it has an observer.
        refreshState.value = RefreshState()
    }

}
