/*
 * Lists access passes as cards, each bound with the pass and the inherited themeColor. The
 * selection callback goes to the base adapter rather than being used here. Every card shows its
 * barcode button. When that button is a MaterialButton, its outline also takes the theme color.
 * Diffing treats passes with the same uuid as the same card.
 */
package com.fenrotra.equiemandroid.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.util.ObjectsCompat
import androidx.recyclerview.widget.DiffUtil
import com.fenrotra.equiemandroid.databinding.ItemViciniteeCardBinding
import com.fenrotra.equiemandroid.module.persistence.model.vicinitee.ViciniteePass
import com.fenrotra.equiemandroid.module.presentation.adapter.DataBoundListAdapter
import com.google.android.material.button.MaterialButton

class ViciniteeAccessCardListAdapter(
    onItemSelected: (ViciniteePass) -> Unit,
) : DataBoundListAdapter<ViciniteePass, ItemViciniteeCardBinding>(
    Companion, onItemSelected
) {

    override fun createBinding(parent: ViewGroup): ItemViciniteeCardBinding =
        ItemViciniteeCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

    override fun bind(binding: ItemViciniteeCardBinding, item: ViciniteePass) {
        binding.pass = item
        binding.color = themeColor
        // Set to true for every pass, with no per-item condition.
        binding.shouldShowBarcodeButton = true
        (binding.showBarcodeButton as? MaterialButton)?.strokeColor = ColorStateList.valueOf(themeColor)
    }

    /**
     * Cards are matched by uuid, so a pass whose other fields change is updated in place rather
     * than replaced.
     */
    companion object : DiffUtil.ItemCallback<ViciniteePass>() {
        override fun areItemsTheSame(oldItem: ViciniteePass, newItem: ViciniteePass): Boolean =
            oldItem.uuid == newItem.uuid

        override fun areContentsTheSame(oldItem: ViciniteePass, newItem: ViciniteePass): Boolean =
            ObjectsCompat.equals(oldItem, newItem)
    }
}
