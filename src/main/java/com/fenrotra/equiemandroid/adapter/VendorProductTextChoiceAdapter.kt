/*
 * Shows a single editable text row for a mod by wrapping it in a one-element list for the base
 * list adapter. The caller passes the mod and a theme color through submitList. The theme color is
 * stored on the inherited themeColor field and used for the text cursor during bind. Data binding
 * gets the mod and the listener. The IME Done action is also forwarded to the listener with the
 * mod id, so the caller learns when editing is finished.
 */
package com.fenrotra.equiemandroid.adapter

import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.annotation.ColorInt
import androidx.core.util.ObjectsCompat
import androidx.recyclerview.widget.DiffUtil
import com.fenrotra.equiemandroid.common.OnChoiceItemListener
import com.fenrotra.equiemandroid.databinding.ListItemVendorProductTextChoiceBinding
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductMod
import com.fenrotra.equiemandroid.module.presentation.adapter.DataBoundListAdapter
import com.fenrotra.equiemandroid.module.presentation.extensions.setCursorColor

class VendorProductTextChoiceAdapter(
        private val itemListener: OnChoiceItemListener
) : DataBoundListAdapter<VendorProductMod, ListItemVendorProductTextChoiceBinding>(
        Companion
) {

    override fun createBinding(parent: ViewGroup): ListItemVendorProductTextChoiceBinding {
        val binding: ListItemVendorProductTextChoiceBinding =
            ListItemVendorProductTextChoiceBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
            )
        return binding
    }

    override fun bind(binding: ListItemVendorProductTextChoiceBinding, item: VendorProductMod) {
        // Turning horizontal scrolling off lets text wrap onto further lines. The raw text input
        // type leaves out the multi-line flag, so the keyboard offers its action key instead of a
        // newline.
        binding.commentsText.setHorizontallyScrolling(false)
        binding.commentsText.setRawInputType(InputType.TYPE_CLASS_TEXT)
        binding.mod = item
        binding.listener = itemListener
        // Returning false leaves the action unconsumed, so the default Done handling still runs
        // after the listener is notified.
        binding.commentsText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                itemListener.onEditTextDone(item.id)
            }
            false
        }
        // Uses the color stored by submitList, so submitList must run before rows are bound.
        binding.commentsText.setCursorColor(binding.root.context, themeColor)
    }

    /**
     * The color is assigned before submitting the one-item list, so the bind that follows reads
     * the new value.
     */
    fun submitList(mod: VendorProductMod, @ColorInt color: Int) {
        this.themeColor = color
        super.submitList(listOf(mod))
    }

    /**
     * The single row is matched by mod id, and it is rebound when the mod is no longer equal to
     * the old one.
     */
    companion object : DiffUtil.ItemCallback<VendorProductMod>() {

        override fun areItemsTheSame(oldItem: VendorProductMod, newItem: VendorProductMod): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
                oldItem: VendorProductMod,
                newItem: VendorProductMod
        ): Boolean {
            return ObjectsCompat.equals(oldItem, newItem)
        }
    }
}
