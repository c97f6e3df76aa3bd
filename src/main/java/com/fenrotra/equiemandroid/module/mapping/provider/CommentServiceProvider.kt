/*
 * Fetches and posts comments through a CommentClientService injected by Koin, and turns the query
 * results into Comment models delivered as LiveData of ApiResponse. Each public method creates a
 * MutableLiveData and returns it at once. It then hands Coroutines.ioThenMain three blocks: a
 * client call that builds the response, and two callbacks that set the LiveData value.
 * transformParentComment builds each thread. It makes the top comment with transformComment and
 * attaches its direct replies, also made by transformComment. So callers must observe the returned
 * LiveData rather than read its value straight away.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.fenrotra.equiemandroid.module.mapping.model.CommentResult
import com.fenrotra.equiemandroid.module.mapping.model.ContentType
import com.fenrotra.equiemandroid.module.mapping.service.CommentService
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.api.client.CommentClientService
import com.fenrotra.equiemandroid.module.network.gateway.CommentsQuery
import com.fenrotra.equiemandroid.module.network.gateway.fragment.CommentData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.CommentParentData
import com.fenrotra.equiemandroid.module.persistence.model.Author
import com.fenrotra.equiemandroid.module.persistence.model.Comment
import com.fenrotra.equiemandroid.module.utils.Coroutines

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CommentServiceProvider : CommentService, KoinComponent {
    override fun fetchComments(
        contentId: String,
        maxItems: Int,
        cursor: String?
    ): LiveData<ApiResponse<CommentResult>> {
        // The client is resolved lazily on first use inside the coroutine block, and each call
        // resolves it again.
        val client: CommentClientService by inject()
        val data = MutableLiveData<ApiResponse<CommentResult>>()

        Coroutines.ioThenMain(
            {
                val response = client.fetchComments(contentId, maxItems, cursor)
                // When the response has no data, the caller receives ApiEmptyResponse rather than
                // an empty CommentResult.
                if(null != response.data) {
                    // The hasNextPage and endCursor values end up in CommentResult, so a caller
                    // can pass the cursor back as the cursor argument to get the next page.
                    val pageInfo = response.data!!.commentsForContent.pageInfo.fragments.pageInfoData
                    val comments = transformCommentsResponse(response.data!!.commentsForContent.edges)

                    ApiResponse.create(
                        CommentResult(
                            comments,
                            response.data!!.commentsForContent.totalCount,
                            pageInfo.hasNextPage,
                            pageInfo.endCursor
                        )
                    )
                } else {
                    ApiEmptyResponse()
                }
            },
            {
                // This callback wraps whatever it receives with ApiResponse.create.
                data.value = ApiResponse.create(it)
            },
            {
                // This callback stores the value unchanged, so it expects an ApiResponse already
                // built.
                data.value = it
            }
        )

        // The value is still unset when this returns and is filled in later by one of the
        // callbacks.
        return data
    }

    override fun addComment(
        contentId: String,
        contentType: ContentType,
        comment: String,
        parentId: String?
    ): LiveData<ApiResponse<CommentResult>> {
        val client: CommentClientService by inject()
        val data = MutableLiveData<ApiResponse<CommentResult>>()

        Coroutines.ioThenMain(
            {
                // The content type is sent as the enum constant's name.
                val response = client.addComment(contentId, contentType.name, comment, parentId)

                // A reply comes back with its whole parent thread; a top-level comment comes back alone
                if(null != response.data
                    && null != response.data!!.addComment
                    && null != response.data!!.addComment?.parent) {
                        // The result holds the whole parent thread as one Comment. totalCount is
                        // the content's comment count rather than the list size, and paging is
                        // switched off.
                        ApiResponse.create(
                            CommentResult(
                                comments = listOf(
                                    transformParentComment(
                                        response.data!!.addComment?.parent!!.fragments.commentParentData
                                    )
                                ),
                                totalCount = response.data!!.addComment!!.contentCommentCount,
                                hasNextPage = false,
                                nextPageCursor = null
                            )
                        )
                } else if(null != response.data
                    && null != response.data!!.addComment
                    && null != response.data!!.addComment?.comment) {
                        // A top-level comment is returned alone, marked as a parent and with no
                        // replies attached.
                        ApiResponse.create(
                            CommentResult(
                                comments = listOf(
                                    transformComment(
                                        response.data!!.addComment?.comment!!.fragments.commentData,
                                        true
                                    )
                                ),
                                totalCount = response.data!!.addComment!!.contentCommentCount,
                                hasNextPage = false,
                                nextPageCursor = null
                            )
                        )
                } else {
                        // This branch runs when addComment is null or carries neither a parent nor
                        // a comment.
                        ApiEmptyResponse()
                }
            },
            {
                data.value = ApiResponse.create(it)
            },
            {
                data.value = it
            }
        )

        return data
    }

    /**
     * Null edges are dropped, so edges [A, null, B] give two Comments in the same order.
     */
    private fun transformCommentsResponse(response: List<CommentsQuery.Edge?>): List<Comment> {
        return response.map { commentsQueryNode: CommentsQuery.Edge? ->
            if (null != commentsQueryNode) {
                // A non-null edge must have a non-null node, or the !! throws inside the coroutine
                // block.
                val startCommentGroup: CommentParentData =
                    commentsQueryNode.node!!.fragments.commentParentData

                return@map transformParentComment(startCommentGroup)
            } else {
                return@map null
            }
        }.filterNotNull()
    }

    private fun transformParentComment(startCommentGroup: CommentParentData): Comment {
        val comment = transformComment(startCommentGroup.fragments.commentData, true)
        // Only one level of replies is read. Each reply is built with isParent false, and nothing
        // under a reply is turned into a Comment.
        comment.replies = startCommentGroup.comments.map { comment ->
            transformComment(comment.fragments.commentData, false)
        }

        return comment
    }

    private fun transformComment(commentData: CommentData, isParent: Boolean): Comment {
        // A missing author leaves author null, and a missing avatar becomes an empty string. A
        // null parent gives a null parentId.
        return Comment(
            id = commentData.uuid,
            parentId = commentData.parent?.uuid,
            author = commentData.author?.let {
                Author(
                    it.uuid,
                    it.displayName,
                    it.avatar ?: ""
                )
            },
            body = commentData.body,
            timestamp = commentData.created,
            isParent = isParent
        )
    }
}
