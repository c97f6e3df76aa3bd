/*
 * Holds the text, optional parent id, post and site needed to add a comment.
 */
package com.fenrotra.equiemandroid.module.mapping.model

import com.fenrotra.equiemandroid.module.utils.wrappers.ContentId
import com.fenrotra.equiemandroid.module.utils.wrappers.SiteId

data class AddCommentInput(
    val comment: String,
    val parentId: String?,
    val postId: ContentId,
    val siteId: SiteId
)
