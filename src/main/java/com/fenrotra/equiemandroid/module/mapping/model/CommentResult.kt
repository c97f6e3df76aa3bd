/*
 * A page of comments, their total count, and the next page's cursor.
 */
package com.fenrotra.equiemandroid.module.mapping.model

import com.fenrotra.equiemandroid.module.persistence.model.Comment

data class CommentResult(
    val comments: List<Comment>,
    val totalCount: Int,
    val hasNextPage: Boolean,
    val nextPageCursor: String?
)
