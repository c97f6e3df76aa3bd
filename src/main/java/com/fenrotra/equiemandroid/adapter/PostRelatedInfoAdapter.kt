/*
 * Lists a post's extra information in a single RecyclerView: related-info links, attachments, and
 * a header for each group, all typed as AdditionalInfo. getItemViewType maps each entry to one of
 * four constants and onCreateViewHolder inflates the matching layout. onBindViewHolder fills only
 * link and attachment rows and wires their taps to pass the item's url to onItemSelected. Header
 * rows are inflated but get no data here.
 */
package com.fenrotra.equiemandroid.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fenrotra.equiemandroid.databinding.ListItemPostAttachmentBinding
import com.fenrotra.equiemandroid.databinding.ListItemPostAttachmentHeaderBinding
import com.fenrotra.equiemandroid.databinding.ListItemPostRelatedInfoBinding
import com.fenrotra.equiemandroid.databinding.ListItemPostRelatedInfoHeaderBinding
import com.fenrotra.equiemandroid.module.persistence.model.AdditionalInfo
import com.fenrotra.equiemandroid.module.persistence.model.AdditionalInfoHeader
import com.fenrotra.equiemandroid.module.persistence.model.Attachment
import com.fenrotra.equiemandroid.module.persistence.model.RelatedInfo
import com.fenrotra.equiemandroid.module.presentation.adapter.DataBoundViewHolder

/**
 * Called with the url of the tapped related-info or attachment row; header rows never call it.
 */
class PostRelatedInfoAdapter(
    private val onItemSelected: (url: String) -> Unit
) : ListAdapter<AdditionalInfo, RecyclerView.ViewHolder>(AsyncDifferConfig.Builder(diffCallback).build()) {
    /**
     * Any view type other than the three named ones falls to the attachment layout, which is what
     * TYPE_ATTACHMENT (3) relies on.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_RELATED_INFO_HEADER ->
                DataBoundViewHolder(
                    ListItemPostRelatedInfoHeaderBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            TYPE_RELATED_INFO ->
                DataBoundViewHolder(
                    ListItemPostRelatedInfoBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            TYPE_ATTACHMENT_HEADER ->
                DataBoundViewHolder(
                    ListItemPostAttachmentHeaderBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            else ->
                DataBoundViewHolder(
                    ListItemPostAttachmentBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
        }
    }

    /**
     * Header view types match no branch below, so header rows are left as inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemObj = getItem(position)
        when (getItemViewType(position)) {
            TYPE_RELATED_INFO -> {
                // These unchecked casts hold because the holder was built by onCreateViewHolder
                // for the same view type, and getItemViewType picked that type from the item's
                // class.
                val binding = (holder as DataBoundViewHolder<ListItemPostRelatedInfoBinding>).binding
                val item = itemObj as RelatedInfo
                binding.relatedInfo = item
                // The listener is set again on every bind so that a recycled row opens the url of
                // its current item, not of the item it showed before.
                binding.root.setOnClickListener { onItemSelected(item.url) }
                // Applies the new binding at once, so a recycled row does not show its old content
                // for a frame.
                binding.executePendingBindings()
            }
            TYPE_ATTACHMENT -> {
                val binding = (holder as DataBoundViewHolder<ListItemPostAttachmentBinding>).binding
                val item = itemObj as Attachment
                binding.attachment = item
                binding.root.setOnClickListener { onItemSelected(item.url) }
                binding.executePendingBindings()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // This when has no else branch, so it compiles only because these three cases cover every
        // subtype of AdditionalInfo; a new subtype must be given a view type here.
        return when (val item = getItem(position)) {
            is RelatedInfo -> TYPE_RELATED_INFO
            is Attachment -> TYPE_ATTACHMENT
            is AdditionalInfoHeader -> {
                // One header class serves both groups, and this flag decides which header layout
                // it gets.
                if (item.isRelatedInfoHeader) {
                    TYPE_RELATED_INFO_HEADER
                } else {
                    TYPE_ATTACHMENT_HEADER
                }
            }
        }
    }

    companion object {
        /**
         * The view type ids must stay distinct, and only TYPE_ATTACHMENT may take the else branch
         * in onCreateViewHolder.
         */
        const val TYPE_RELATED_INFO_HEADER = 0
        const val TYPE_RELATED_INFO = 1
        const val TYPE_ATTACHMENT_HEADER = 2
        const val TYPE_ATTACHMENT = 3

        /**
         * Both checks use equals, so an entry whose fields change is treated as removed and
         * reinserted, not updated in place.
         */
        val diffCallback = object : DiffUtil.ItemCallback<AdditionalInfo>() {
            override fun areItemsTheSame(oldItem: AdditionalInfo, newItem: AdditionalInfo): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: AdditionalInfo, newItem: AdditionalInfo): Boolean {
                return oldItem == newItem
            }
        }
    }
}
