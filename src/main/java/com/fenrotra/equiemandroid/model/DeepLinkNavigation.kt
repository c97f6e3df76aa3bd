/*
 * Holds a deep-link target with optional site and home-feed metric context. The companion
 * factories build https links on one fixed authority for event comments, news article comments,
 * order status and a parking access path. Each factory sets only deepLinkUri, and the other fields
 * keep their null defaults.
 */
package com.fenrotra.equiemandroid.model

import android.net.Uri

/**
 * All four fields default to null, so an instance built with no arguments carries no link.
 */
data class DeepLinkNavigation(val deepLinkUri: Uri? = null,
                              val siteName: String? = null,
                              val homeFeedMetricName: String? = null,
                              val homeFeedPosition: Int? = null) {
    companion object {
        /**
         * Scheme used when constructing deep links.
         */
        private const val DEEP_LINK_SCHEME = "https"

        /**
         * Builds events/{contentId}/comment/{commentId}. appendPath encodes each segment, so a
         * slash inside an id stays within that segment.
         */
        fun eventComment(contentId: String, commentId: String) : DeepLinkNavigation =
            DeepLinkNavigation(Uri.Builder()
                .scheme(DEEP_LINK_SCHEME)
                .authority("app-links.example")
                .appendPath("events")
                .appendPath(contentId)
                .appendPath("comment")
                .appendPath(commentId)
                .build())

        /**
         * Same shape as eventComment, but under the news segment.
         */
        fun newsArticleComment(contentId: String, commentId: String) : DeepLinkNavigation =
            DeepLinkNavigation(Uri.Builder()
                .scheme(DEEP_LINK_SCHEME)
                .authority("app-links.example")
                .appendPath("news")
                .appendPath(contentId)
                .appendPath("comment")
                .appendPath(commentId)
                .build())

        /**
         * Builds order-status/{orderId} with the id as a single encoded segment.
         */
        fun orderStatus(orderId: String) : DeepLinkNavigation =
            DeepLinkNavigation(Uri.Builder()
                .scheme(DEEP_LINK_SCHEME)
                .authority("app-links.example")
                .appendPath("order-status")
                .appendPath(orderId)
                .build())

        /**
         * Takes no arguments, so every call yields the same fixed three-segment path.
         */
        fun beltelor() : DeepLinkNavigation =
            DeepLinkNavigation(Uri.Builder()
                .scheme(DEEP_LINK_SCHEME)
                .authority("app-links.example")
                .appendPath("access")
                .appendPath("parking")
                .appendPath("beltelor")
                .build())
    }
}
