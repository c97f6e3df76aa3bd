package com.fenrotra.equiemandroid.module.storage.settings.model

/**
 * The kinds of home screen widget; the names match the gateway's UIWidgetType values.
 */
enum class HomeWidgetType {
    TRANSPORT,
    FORME,
    NEWS,
    EVENTS,
    FEATURED,
    POPULAR,
    BOOKING,
    REORDER,
    QUICKLINKS,
    TRENDING,
    CURATED,
    DISCOUNT
}
