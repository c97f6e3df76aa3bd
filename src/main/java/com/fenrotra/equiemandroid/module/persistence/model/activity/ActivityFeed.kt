/*
 * Wraps one activity entry that may carry an event, order, booked session or subscription, and
 * matches two entries by the id of the kind they both hold.
 */
package com.fenrotra.equiemandroid.module.persistence.model.activity

import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.persistence.model.order.Order
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookedSession
import com.fenrotra.equiemandroid.module.persistence.model.shop.subscription.SubscribedProduct

data class ActivityFeed(
        val event: Event? = null,
        val order: Order? = null,
        val session: BookedSession? = null,
        val subscription: SubscribedProduct? = null
) {
    val isOrder: Boolean get() = order != null
    val isSession: Boolean get() = session != null
    val isSubscription: Boolean get() = subscription != null
    fun areItemsTheSame(other: ActivityFeed): Boolean {
        var event = event
        val newEvent = other.event
        return when {
            // Order, session and subscription are tried in that order; if no pair shares one of
            // them, event ids decide, so two entries both without an event compare null to null
            // and match.
            isOrder && other.isOrder -> {
                order?.id == other.order?.id
            }
            isSession && other.isSession -> {
                session?.id == other.session?.id
            }
            isSubscription && other.isSubscription -> {
                subscription?.id == other.subscription?.id
            }
            else -> {
                event?.id == newEvent?.id
            }
        }
    }
}
