/*
 * Runs the event operations of EventsService: adding and removing an RSVP, liking and unliking,
 * fetching one event, fetching its terms and conditions, and fetching the upcoming feed. Every
 * public method follows one pattern: it creates a fresh MutableLiveData, gets a client from the
 * Koin root scope, and runs the network call in the first block passed to Coroutines.ioThenMain.
 * It then sets the LiveData value from the later callbacks and returns the LiveData before any
 * value arrives. transformEvent turns occurrence data into persistence Event objects for both the
 * single-event fetch and the feed mapping. The class has no fields, so calls share no state beyond
 * the clients Koin supplies.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.mapping.service.EventsService
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.ApiSuccessResponse
import com.fenrotra.equiemandroid.module.network.api.client.EventClientService
import com.fenrotra.equiemandroid.module.network.api.client.TermsConditionClientService
import com.fenrotra.equiemandroid.module.network.gateway.UpcomingEventFeedQuery
import com.fenrotra.equiemandroid.module.network.gateway.fragment.OccurenceData
import com.fenrotra.equiemandroid.module.persistence.model.Author
import com.fenrotra.equiemandroid.module.persistence.model.RelatedInfo
import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.utils.Coroutines
import com.fenrotra.equiemandroid.module.utils.exceptions.RsvpException
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import org.koin.core.component.KoinComponent

class EventsServiceProvider : EventsService, KoinComponent {
    override fun addEventRsvp(eventId: String, hasAcceptedTermsAndConditions : Boolean): LiveData<ApiResponse<Boolean>> {
        val data = MutableLiveData<ApiResponse<Boolean>>()
        // The client is a local lazy delegate, so the Koin lookup runs only when the first block
        // first reads addEventRsvpClient, and each call to this method does its own lookup.
        val addEventRsvpClient: EventClientService by lazy(SYNCHRONIZED) {
            getKoin().scopeRegistry.rootScope.get<EventClientService>()
        }

        Coroutines.ioThenMain(
                {
                    addEventRsvpClient.addEventRsvp(eventId, hasAcceptedTermsAndConditions).data
                }, {
            // The middle callback does no mapping of its own; its argument goes straight into
            // ApiResponse.create.
            data.value = ApiResponse.create(it)
        }, {
            var result: ApiResponse<Boolean>? = null
            // The payload is a union: the success branch carries a Boolean, and the failure branch
            // carries a reason that is wrapped in RsvpException, so the failure reaches observers
            // through ApiResponse.create as an exception rather than a Boolean.
            it?.addRsvpV2?.let { addRsvpV2 ->
                result = when {
                    addRsvpV2.asRsvpSuccess != null -> ApiResponse.create(addRsvpV2.asRsvpSuccess!!.success)
                    addRsvpV2.asRsvpFailure != null -> ApiResponse.create(RsvpException(addRsvpV2.asRsvpFailure!!.reason))
                    else -> ApiEmptyResponse()
                }
            }
            // result stays null when the payload or addRsvpV2 is null, and then falls back to
            // ApiEmptyResponse, so this block posts one of three outcomes: a Boolean, an
            // RsvpException, or empty.
            data.value = result ?: ApiEmptyResponse()
        }
        )
        // Returned before the coroutine finishes, so callers must observe it; its value stays
        // unset until a callback runs.
        return data
    }

    override fun like(contentId: String): LiveData<ApiResponse<Boolean>> {
        val data = MutableLiveData<ApiResponse<Boolean>>()
        val likeClient: EventClientService by lazy(SYNCHRONIZED) {
            getKoin().scopeRegistry.rootScope.get<EventClientService>()
        }

        Coroutines.ioThenMain(
                {
                    likeClient.like(contentId).data
                }, {
            data.value = ApiResponse.create(it)
        }, {
            // Unlike the other calls, a null payload here posts ApiResponse.create(false) instead
            // of ApiEmptyResponse, so observers cannot tell a missing payload from a reported
            // false.
            var result = ApiResponse.create(false)
            it?.let {
                result = ApiResponse.create(it.success)
            }
            data.value = result
        }
        )

        return data
    }

    override fun fetchEvent(eventId: String): LiveData<ApiResponse<Event>> {
        val data = MutableLiveData<ApiResponse<Event>>()
        val eventClient: EventClientService by lazy(SYNCHRONIZED) {
            getKoin().scopeRegistry.rootScope.get<EventClientService>()
        }

        Coroutines.ioThenMain(
                {
                    val response =  eventClient.fetchEvent(eventId).data
                    // A null response and an occurrence without occurenceData both become
                    // ApiEmptyResponse; otherwise transformEvent can still return null for an
                    // occurrence with no event post, and that null is handed to
                    // ApiResponse.create.
                    response?.let { event ->
                        event.eventOccurrence?.fragments?.occurenceData?.let { occurenceData ->
                            ApiResponse.create(transformEvent(occurenceData))
                        } ?: ApiEmptyResponse()
                    } ?: ApiEmptyResponse()
                }, {
                   data.value = ApiResponse.create(it)
                },  {responses ->
            when (responses) {
                is ApiSuccessResponse -> data.value = responses.body?.let {
                    // A success whose body is null, such as an occurrence with no event post, is
                    // turned into ApiEmptyResponse, and this block posts every other response type
                    // as empty too, so it delivers either a success holding an Event or empty.
                    ApiSuccessResponse(it)
                } ?: ApiEmptyResponse()
                else -> data.value = ApiEmptyResponse()
            }
        })

        return data
    }

    override fun fetchEventTermsAndConditions(eventId: String): LiveData<ApiResponse<String>> {
        val data = MutableLiveData<ApiResponse<String>>()
        val termsConditionClient: TermsConditionClientService by lazy(SYNCHRONIZED) {
            getKoin().scopeRegistry.rootScope.get<TermsConditionClientService>()
        }

        Coroutines.ioThenMain(
                {
                    val response =  termsConditionClient.fetfchEventTermsAndConditions_mGSitik(eventId).data
                    // A missing eventPost or missing terms text yields a success holding an empty
                    // string, not an empty response.
                    response?.let { eventTermsConditionsQueryModel ->
                        ApiResponse.create(eventTermsConditionsQueryModel.eventOccurrence.eventPost?.termsAndConditions ?: "")

                    } ?: ApiEmptyResponse()
                }, {
            data.value = ApiResponse.create(it)
        },  {response ->
            response?.let {
                // When the response is null, this block sets no value at all; a success is rebuilt
                // through ApiResponse.create from its body, and any other response type is posted
                // as empty.
                when (it) {
                    is ApiSuccessResponse -> data.value = ApiResponse.create(it.body)
                    else -> data.value = ApiEmptyResponse()
                }
            }
        })

        return data
    }

    override fun fetchUpComingEvents(maxItems: Int): LiveData<ApiResponse<List<Event>>> {
        val data = MutableLiveData<ApiResponse<List<Event>>>()

        val upComingEventClient: EventClientService by lazy(SYNCHRONIZED) {
            getKoin().scopeRegistry.rootScope.get<EventClientService>()
        }

        Coroutines.ioThenMain(
                {
                    val response = upComingEventClient.fetchEvents(maxItems).data
                    response?.let {
                        // The edges go through transformResponseToEventList, so the list can hold
                        // fewer events than the edges returned, and the last block posts this
                        // ApiResponse unchanged.
                        ApiResponse.create(it.upcomingEventsContentFeed.edges.transformResponseToEventList())
                    } ?: ApiEmptyResponse()
                }, {
            data.value = ApiResponse.create(it)
        },  {response -> data.value = response
        })

        return data
    }

    override fun removeEventRsvp(eventId: String): LiveData<ApiResponse<Boolean>> {
        val data = MutableLiveData<ApiResponse<Boolean>>()
        val removeEventRsvpClient: EventClientService by lazy(SYNCHRONIZED) {
            getKoin().scopeRegistry.rootScope.get<EventClientService>()
        }

        Coroutines.ioThenMain(
                {
                    removeEventRsvpClient.removeEventRsvp(eventId).data }
                , {
            data.value = ApiResponse.create(it)
        }, {
            // A null payload becomes ApiEmptyResponse; otherwise the success flag is wrapped, so a
            // false flag still arrives as a response value rather than as empty.
            data.value = it?.let {
                ApiResponse.create(it.success)
            } ?: ApiEmptyResponse()
        }
        )
        return data
    }

    /**
     * Keeps edge order and silently skips null edges, edges that are not event occurrences or have
     * no node, and occurrences that transformEvent rejects for lacking an event post. For example,
     * edges [null, occurrence with post, occurrence without post] give a one-element list.
     */
    internal fun List<UpcomingEventFeedQuery.Edge?>.transformResponseToEventList(): List<Event> {
        val events = ArrayList<Event>()
        forEach {
           it?.asEventOccurrenceEdge?.node?.let { node ->
               transformEvent(node.fragments.occurenceData)?.let {
                   events.add(it)
               }
           }
        }
        // An empty input, or one where every edge is skipped, gives an empty list, never null.
        return events
    }

    /**
     * This returns null when the occurrence has no event post. A missing author gives empty-string
     * uuid, name and avatar. isUpdateInProgress is always false, and images without a url are
     * skipped.
     */
    internal fun transformEvent(occurenceData: OccurenceData): Event? = occurenceData.eventPost?.let { eventPost ->
        Event(
                id = occurenceData.uuid,
                author = Author(authorId = eventPost.author?.fragments?.personData?.uuid ?: "",
                        authorName = eventPost.author?.fragments?.personData?.displayName ?: "",
                        authorImageUrl = eventPost.author?.fragments?.personData?.avatar ?: "")
                ,
                body = eventPost.body,
                commentsTotalCount = occurenceData.comments.totalCount,
                cost = eventPost.cost ?: "",
                endAt = occurenceData.endDate,
                isUpdateInProgress = false,
                hasCapacity = occurenceData.hasCapacity,
                featuredImageUrl = eventPost.featuredImage.url ?: "",
                hasLiked = occurenceData.likedByMe,
                hasRsvped = occurenceData.rsvpedByMe,
                isRsvpEnabled = occurenceData.isRsvpEnabled,
                locationName = occurenceData.location,
                publishedAt = eventPost.publishDate,
                startAt = occurenceData.startDate,
                title = occurenceData.title,
                hasPast = occurenceData.pastEvent,
                showTermsAndConditions = occurenceData.hasRsvpTerms,
                images = eventPost.images.mapNotNull { it.url },
                relatedInfoList = eventPost.relatedInfo.map { RelatedInfo(it.title, it.url) }
        )
    }

    override fun unlike(contentId: String): LiveData<ApiResponse<Boolean>> {
        val data = MutableLiveData<ApiResponse<Boolean>>()

        val unlikeClient: EventClientService by lazy(SYNCHRONIZED) {
            getKoin().scopeRegistry.rootScope.get<EventClientService>()
        }

        Coroutines.ioThenMain(
                {
                    unlikeClient.unlike(contentId).data
                }, {
            data.value = ApiResponse.create(it)
        },  {response ->
            when (response) {
                // Same null handling as removeEventRsvp: no payload posts ApiEmptyResponse,
                // otherwise the Boolean success flag is wrapped with ApiResponse.create.
                null -> data.value = ApiEmptyResponse()
                else -> data.value = ApiResponse.create(response.success)
            }
        })

        return data
    }
}
