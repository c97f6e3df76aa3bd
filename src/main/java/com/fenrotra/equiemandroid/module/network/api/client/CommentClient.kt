/*
 * Builds GraphQL comment requests from plain arguments and hands them to the injected
 * NetworkClient: addComment sends a mutation and fetchComments a paged query. Each call returns
 * the client's Response as it comes back. The class keeps no state beyond that client, so the
 * calls can be made in any order.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import com.fenrotra.equiemandroid.module.network.gateway.AddCommentMutation
import com.fenrotra.equiemandroid.module.network.gateway.CommentsQuery
import com.fenrotra.equiemandroid.module.network.gateway.type.ContentType

class CommentClient constructor(
    private val client: NetworkClient
) : CommentClientService {
    /**
     * contentType must match a ContentType constant name exactly, or valueOf throws
     * IllegalArgumentException before anything is sent. A null parentId leaves parentId
     * undefined in the request.
     */
    override suspend fun addComment(
        contentId: String,
        contentType: String,
        comment: String,
        parentId: String?
    ): Response<AddCommentMutation.Data> {
        val mutation = AddCommentMutation(
            contentId = contentId,
            contentType = ContentType.valueOf(contentType),
            parentId = Input.optional(parentId),
            comment = comment
        )
        return client.mutate(mutation = mutation)
    }

    /**
     * Reads one batch of comments for a single item. maxItems caps the batch size and cursor is
     * sent as after. A null cursor leaves after out of the request, the same way a null parentId
     * does in addComment.
     */
    override suspend fun fetchComments(
        contentId: String,
        maxItems: Int,
        cursor: String?
    ): Response<CommentsQuery.Data> {
        // maxItems is a non-null Int, so it is always sent; only the cursor can be absent.
        val commentsQuery = CommentsQuery(
            contentId = contentId,
            maxItems = Input.optional(maxItems),
            after = Input.optional(cursor)
        )
        return client.query(query = commentsQuery)
    }
}
