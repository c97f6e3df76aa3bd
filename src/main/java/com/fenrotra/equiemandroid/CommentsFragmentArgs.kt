/*
 * Carries the comments screen's arguments between a typed object and a navigation Bundle. toBundle
 * writes the three values under their own keys, and fromBundle reads them back under the same
 * keys, so the key strings in both methods must stay identical. postId and postType are required
 * and non-null, while commentId is optional.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.navigation.NavArgs

data class CommentsFragmentArgs(
        val postId: String,
        val postType: String,
        val commentId: String? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("postId", this.postId)
        result.putString("postType", this.postType)
        result.putString("commentId", this.commentId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CommentsFragmentArgs {
            bundle.classLoader = CommentsFragmentArgs::class.java.classLoader
            val __postId : String?
            if (bundle.containsKey("postId")) {
                __postId = bundle.getString("postId")
                // A key that is present but holds null is rejected just like a missing key, so the
                // non-null postId property never receives null.
                if (__postId == null) {
                    throw IllegalArgumentException("Argument \"postId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"postId\" is missing and does not have an android:defaultValue")
            }
            val __postType : String?
            if (bundle.containsKey("postType")) {
                __postType = bundle.getString("postType")
                if (__postType == null) {
                    throw IllegalArgumentException("Argument \"postType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"postType\" is missing and does not have an android:defaultValue")
            }
            // commentId has no required check, so both a missing key and a stored null give null,
            // matching the constructor default.
            val __commentId : String?
            if (bundle.containsKey("commentId")) {
                __commentId = bundle.getString("commentId")
            } else {
                __commentId = null
            }
            // Argument order must match the constructor: postId, postType, commentId.
            return CommentsFragmentArgs(__postId, __postType, __commentId)
        }
    }
}
