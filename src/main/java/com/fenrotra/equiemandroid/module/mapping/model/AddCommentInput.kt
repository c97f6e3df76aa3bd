package com.fenrotra.equiemandroid.module.mapping.model

import com.fenrotra.equiemandroid.module.utils.wrappers.ContentId
import com.fenrotra.equiemandroid.module.utils.wrappers.SiteId

/**
 * The constructor is private, so only code inside this class can create instances.
 */
data class AddCommentInput private constructor(
    val comment: String,
    val parentId: String?,
    val postId: ContentId,
    val siteId: SiteId
)
