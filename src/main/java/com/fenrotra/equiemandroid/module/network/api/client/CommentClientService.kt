/*
 * Declares the suspending comment calls, which return raw Apollo responses for the add-comment
 * mutation and the cursor-paged comments query; here contentType is a plain string.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.gateway.AddCommentMutation
import com.fenrotra.equiemandroid.module.network.gateway.CommentsQuery

interface CommentClientService {

    suspend fun addComment(
        contentId: String,
        contentType: String,
        comment: String,
        parentId: String?
    ): Response<AddCommentMutation.Data>

    suspend fun fetchComments(
        contentId: String,
        maxItems: Int,
        cursor: String?
    ): Response<CommentsQuery.Data>
}
