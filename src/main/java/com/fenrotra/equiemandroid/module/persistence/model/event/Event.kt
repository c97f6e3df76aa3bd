/*
 * Models an event post with its schedule, RSVP and like state, and derives display decisions from
 * those fields. Equality compares most fields, but the hash uses only the id, so equal events
 * always hash alike.
 */
package com.fenrotra.equiemandroid.module.persistence.model.event

import com.fenrotra.equiemandroid.module.persistence.model.Author
import com.fenrotra.equiemandroid.module.persistence.model.Post
import com.fenrotra.equiemandroid.module.persistence.model.RelatedInfo
import com.fenrotra.equiemandroid.module.utils.extensions.getTruncatedTime
import java.util.Date

data class Event(
    override val id: String,
    val author: Author,
    val body: String,
    val commentsTotalCount: Int,
    val cost: String,
    val endAt: Date,
    var hasCapacity: Boolean,
    val featuredImageUrl: String,
    val hasLiked: Boolean,
    val hasRsvped: Boolean,
    val isRsvpEnabled: Boolean,
    var isUpdateInProgress: Boolean,
    val locationName: String?,
    val publishedAt: Date?,
    val startAt: Date,
    val title: String,
    val hasPast: Boolean,
    val showTermsAndConditions: Boolean,
    val images: List<String>?,
    val relatedInfoList: List<RelatedInfo>?
) : Post("event") {

    companion object

    fun isOnSameDay(): Boolean {
        // Both dates pass through getTruncatedTime first, so this is true whenever the end is not
        // after the start at that granularity, including an end earlier than the start.
        return !getTruncatedTime(endAt).after(getTruncatedTime(startAt))
    }

    fun getTimestamp(): Date {
        // An event without publishedAt yields the current time, so its timestamp differs between
        // calls.
        return publishedAt ?: Date()
    }

    fun getShouldShowEventAsFull(): Boolean {
        // With hasCapacity false and hasRsvped true this is false, so a user who has already
        // RSVPed is not shown the event as full.
        return !hasCapacity && !hasRsvped
    }

    /**
     * The hash leaves out the var fields, so changing hasCapacity or isUpdateInProgress alters
     * equality but keeps the hash stable inside hashed collections.
     */
    override fun hashCode() = id.hashCode()

    // showTermsAndConditions, images and relatedInfoList are not compared
    override fun equals(other: Any?): Boolean {
        if (other !is Event) return false

        return id == other.id &&
                author == other.author &&
                body == other.body &&
                commentsTotalCount == other.commentsTotalCount &&
                cost == other.cost &&
                endAt == other.endAt &&
                hasCapacity == other.hasCapacity &&
                featuredImageUrl == other.featuredImageUrl &&
                hasLiked == other.hasLiked &&
                hasRsvped == other.hasRsvped &&
                isRsvpEnabled == other.isRsvpEnabled &&
                isUpdateInProgress == other.isUpdateInProgress &&
                locationName == other.locationName &&
                publishedAt == other.publishedAt &&
                startAt == other.startAt &&
                title == other.title &&
                hasPast == (other.hasPast)
    }
}
