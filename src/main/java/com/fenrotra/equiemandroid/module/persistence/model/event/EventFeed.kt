/*
 * Stores one event's sort position in a feed, with an optional id that defaults to null.
 */
package com.fenrotra.equiemandroid.module.persistence.model.event

data class EventFeed(
    val id: Int? = null,
    val eventId: String,
    val sortBy: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventFeed) return false
        if (id != other.id) return false
        if (eventId != other.eventId) return false
        return sortBy == other.sortBy
    }

    override fun hashCode(): Int {
        // A null id contributes 0, and each later field is folded in with the factor 31.
        var result = id?.hashCode() ?: 0
        result = 31 * result + eventId.hashCode()
        result = 31 * result + sortBy
        return result
    }
}
