/*
 * An adapter that shows one page per string in imageList and hands that string to the page binding
 * as imageUrl.
 */
package com.fenrotra.equiemandroid.module.presentation.views.components.carousel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenrotra.equiemandroid.module.presentation.databinding.ImageCarouselItemBinding

/**
 * One page per image URL for the carousel's ViewPager2.
 */
class ImageCarouselViewAdapter(private val imageList: List<String>) :
    RecyclerView.Adapter<ImageCarouselViewAdapter.ViewHolder>() {

    class ViewHolder(val binding: ImageCarouselItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Inflated with the parent for layout params but not attached, because the RecyclerView adds
     * the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ImageCarouselItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.imageUrl = imageList[position]
        /**
         * Applies the new URL at once rather than on the next frame, so the page is up to date
         * when it is laid out.
         */
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int = imageList.size
}
