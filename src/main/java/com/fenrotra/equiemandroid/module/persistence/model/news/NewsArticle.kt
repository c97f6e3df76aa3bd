/*
 * Models a news post with an author, body, counts, flags and optional image, related-info and
 * attachment lists, and passes "news" to the Post constructor. Equality and hashing are written by
 * hand rather than generated. Hashing uses only the id, while equality compares every scalar
 * field. Because hashing uses a subset of what equality checks, equal articles always hash alike.
 * The mutable isUpdateInProgress flag takes part in equality, so changing it can make two
 * instances stop matching, though their hash stays the same.
 */
package com.fenrotra.equiemandroid.module.persistence.model.news

import com.fenrotra.equiemandroid.module.persistence.model.Attachment
import com.fenrotra.equiemandroid.module.persistence.model.Author
import com.fenrotra.equiemandroid.module.persistence.model.Post
import com.fenrotra.equiemandroid.module.persistence.model.RelatedInfo

import java.util.Date

data class NewsArticle(

    override val id: String,
    val author: Author,
    val body: String,
    val commentsTotalCount: Int,
    val excerpt: String,
    val featuredImageUrl: String,
    val isFeatured: Boolean,
    var isUpdateInProgress: Boolean,
    val hasLiked: Boolean,
    val publishedAt: Date?,
    val title: String,
    val images: List<String>?,
    val relatedInfoList: List<RelatedInfo>?,
    val attachmentList: List<Attachment>?

) : Post("news") {

    /**
     * Hashing on id alone keeps the hash stable when isUpdateInProgress changes, and stays
     * consistent with equals because equal articles share an id.
     */
    override fun hashCode() = id.hashCode()

    // The list fields are left out of the comparison
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is NewsArticle) return false
        // Two articles with the same id but different isUpdateInProgress values are not equal,
        // even though they share a hash.
        return id == other.id
                && author == other.author
                && body == other.body
                && commentsTotalCount == other.commentsTotalCount
                && excerpt == other.excerpt
                && featuredImageUrl == other.featuredImageUrl
                && isFeatured == other.isFeatured
                && isUpdateInProgress == other.isUpdateInProgress
                && hasLiked == other.hasLiked
                && publishedAt == other.publishedAt
                && title == other.title
    }

    /**
     * Unlike equals, this includes the three list fields, so two equal articles can print
     * differently.
     */
    override fun toString(): String {
        return "NewsArticle(id=$id, " +
                "author=$author, " +
                "body=$body, " +
                "commentsTotalCount=$commentsTotalCount, " +
                "excerpt=$excerpt, " +
                "featuredImageUrl=$featuredImageUrl, " +
                "isFeatured=$isFeatured, " +
                "isUpdateInProgress=$isUpdateInProgress, " +
                "hasLiked=$hasLiked, " +
                "publishedAt=$publishedAt, " +
                "title=$title, " +
                "images=$images, " +
                "relatedInfoList=$relatedInfoList, " +
                "attachmentList=$attachmentList)"
    }

    companion object
}
