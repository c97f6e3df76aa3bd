/*
 * Holds one latest-news feed entry: an optional row id, an article id and a sort value.
 */
package com.fenrotra.equiemandroid.module.persistence.model.news

data class LatestNewsFeed constructor(
    val id: Int? = null,
    val articleId: String,
    val sortBy: Int
)
