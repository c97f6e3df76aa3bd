package com.fenrotra.equiemandroid.module.mapping.service

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.mapping.model.CommentResult
import com.fenrotra.equiemandroid.module.mapping.model.ContentType
import com.fenrotra.equiemandroid.module.network.ApiResponse

interface CommentService {

  /**
   * cursor is the endCursor of the previous page, null for the first page.
   */
  fun fetchComments(contentId: String, maxItems: Int, cursor: String?): LiveData<ApiResponse<CommentResult>>

  /**
   * A null parentId adds a top-level comment; otherwise the comment is a reply.
   */
  fun addComment(
    contentId: String,
    contentType: ContentType,
    comment: String,
    parentId: String?
  ): LiveData<ApiResponse<CommentResult>>
}
