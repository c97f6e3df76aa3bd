/*
 * Base adapter for post lists that load page by page. Its submitList adds a trailing placeholder
 * post when more pages follow, so subclasses can show a loading row at the end. Posts are matched
 * by id and compared by equals.
 */
package com.fenrotra.equiemandroid.adapter

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fenrotra.equiemandroid.module.persistence.model.Post

abstract class PagedPostListAdapter(
    ayncDifferConfig: AsyncDifferConfig<Post> = AsyncDifferConfig.Builder(Companion).build()
) : ListAdapter<Post, RecyclerView.ViewHolder>(ayncDifferConfig) {

    /**
     * For example, three posts with hasNextPage true become four entries, the last a
     * PostPlaceholder; a null list stays null because plus is only applied through the safe call.
     */
    fun submitList(list: List<Post>?, hasNextPage: Boolean, commitCallback: Runnable? = null) {
        // A placeholder entry is appended when more pages follow
        val newList = if (hasNextPage) {
            list?.plus(PostPlaceholder())
        } else {
            list
        }
        super.submitList(newList, commitCallback)
    }

    /**
     * Every placeholder gets the same default id, so across submissions the differ sees the
     * trailing placeholder as one item.
     */
    class PostPlaceholder(override val id: String = "post_placeholder_id") : Post(PostPlaceholder.TYPE.PLACEHOLDER) {
        class TYPE {
            companion object {
                const val PLACEHOLDER = "placeholder"
            }
        }
    }

    /**
     * Used as the default differ callback in the constructor's AsyncDifferConfig.
     */
    companion object : DiffUtil.ItemCallback<Post>() {
        override fun areItemsTheSame(oldItem: Post, newItem: Post): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Post, newItem: Post): Boolean =
            oldItem == newItem
    }
}
