/*
 * Declares the event calls: adding and removing an RSVP, liking and unliking content, fetching one
 * event, its terms text, and an upcoming list sized by maxItems, each emitted as a LiveData
 * ApiResponse.
 */
package com.fenrotra.equiemandroid.module.mapping.service

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.persistence.model.event.Event

interface EventsService {

  fun addEventRsvp(eventId: String, hasAcceptedTermsAndConditions: Boolean): LiveData<ApiResponse<Boolean>>

  fun removeEventRsvp(eventId: String): LiveData<ApiResponse<Boolean>>

  /**
   * like and unlike take a content id rather than an event id.
   */
  fun like(contentId: String): LiveData<ApiResponse<Boolean>>

  fun unlike(contentId: String): LiveData<ApiResponse<Boolean>>

  fun fetchEvent(eventId: String): LiveData<ApiResponse<Event>>

  fun fetchEventTermsAndConditions(eventId: String): LiveData<ApiResponse<String>>

  fun fetchUpComingEvents(maxItems: Int): LiveData<ApiResponse<List<Event>>>
}
