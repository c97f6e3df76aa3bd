/*
 * Converts gateway fragments for building info posts, event occurrences and news items into
 * persistence models through factory extensions on each model's companion. Each factory copies
 * fields one to one, maps related-info entries to RelatedInfo and downloads to Attachment in
 * response order, and fills absent author, cost and featured-image strings with empty strings.
 * Only the event factory can fail to produce a model: it returns null when the occurrence carries
 * no event post.
 */
package com.fenrotra.equiemandroid.module.mapping.common

import com.fenrotra.equiemandroid.module.network.gateway.fragment.BuildingInfoPostData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.NewsData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.OccurenceData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.PersonData
import com.fenrotra.equiemandroid.module.persistence.model.Attachment
import com.fenrotra.equiemandroid.module.persistence.model.Author
import com.fenrotra.equiemandroid.module.persistence.model.RelatedInfo
import com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticle
import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle

/**
 * The article is built straight from the post fragment with no defaults applied, so every field
 * mirrors the response.
 */
fun BuildingInfoArticle.Companion.from(data: BuildingInfoPostData): BuildingInfoArticle {
    return BuildingInfoArticle(
        id = data.uuid,
        body = data.body,
        excerpt = data.excerpt,
        imageUrl = data.featuredImage.url,
        title = data.title,
        publishedAt = data.publishDate,
        relatedInfoList = data.relatedInfo.map { RelatedInfo(it.title, it.url) },
        attachmentList = data.downloads.map { Attachment(it.url, it.description, it.displayCaption) }
    )
}

/**
 * Schedule data such as dates, location, title, capacity, RSVP state and comment count comes from
 * the occurrence, while body, cost, images, publish date and author come from its nested event
 * post.
 */
fun Event.Companion.from(data: OccurenceData): Event? {
    // An occurrence without an event post cannot become an Event, so callers receive null and must
    // skip it.
    val eventPostData = data.eventPost ?: return null
    val person: PersonData? = eventPostData.author?.fragments?.personData
    // A missing author or missing person fields still yield an Author, for example a null author
    // gives Author("", "", "").
    val author = Author(person?.uuid ?: "", person?.displayName ?: "", person?.avatar ?: "")

    // Never in progress when freshly mapped. Images with a null URL are dropped, not kept as empty
    // strings.
    return Event(
        id = data.uuid,
        author = author,
        body = eventPostData.body,
        commentsTotalCount = data.comments.totalCount,
        cost = eventPostData.cost ?: "",
        endAt = data.endDate,
        hasCapacity = data.hasCapacity,
        featuredImageUrl = eventPostData.featuredImage.url ?: "",
        hasLiked = data.likedByMe,
        hasRsvped = data.rsvpedByMe,
        isRsvpEnabled = data.isRsvpEnabled,
        isUpdateInProgress = false,
        locationName = data.location,
        publishedAt = eventPostData.publishDate,
        startAt = data.startDate,
        title = data.title,
        hasPast = data.pastEvent,
        showTermsAndConditions = data.hasRsvpTerms,
        images = eventPostData.images.mapNotNull { it.url },
        relatedInfoList = eventPostData.relatedInfo.map { RelatedInfo(it.title, it.url) }
    )
}

/**
 * Mirrors the event mapping but always returns an article, since every field it needs sits on the
 * news fragment itself.
 */
fun NewsArticle.Companion.from(data: NewsData): NewsArticle {
    // A null author or a missing person fragment leaves this null, and each Author field below
    // then falls back to an empty string.
    val author = data.author?.fragments?.personData

    // Featured image URL falls back to an empty string, while downloads become attachments in
    // response order.
    return NewsArticle(
        id = data.uuid,
        author = Author(
            authorId = author?.uuid ?: "",
            authorImageUrl = author?.avatar ?: "",
            authorName = author?.displayName ?: "",
        ),
        body = data.body,
        commentsTotalCount = data.comments.totalCount,
        excerpt = data.excerpt,
        featuredImageUrl = data.featuredImage.url ?: "",
        isFeatured = data.featured,
        isUpdateInProgress = false,
        hasLiked = data.likedByMe,
        publishedAt = data.publishDate,
        title = data.title,
        images = data.images.mapNotNull { it.url },
        relatedInfoList = data.relatedInfo.map { RelatedInfo(it.title, it.url) },
        attachmentList = data.downloads.map { Attachment(it.url, it.description, it.displayCaption) }
    )
}
