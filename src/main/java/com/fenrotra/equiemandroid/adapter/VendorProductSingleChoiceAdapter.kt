/*
 * Binds a mod's choices as radio-style rows, marking the one whose id matches the mod's first
 * selected choice id. The only way in is this class's submitList overload, which stores the mod,
 * currency code and theme color before handing the choices to the base list adapter. Each bind
 * reads those stored values, tints the radio button from the inherited themeColor, and reports
 * taps to the listener. The listener gets the mod id and choice id, and the checked state changes
 * only when a new mod arrives through submitList.
 */
package com.fenrotra.equiemandroid.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.util.ObjectsCompat
import androidx.recyclerview.widget.DiffUtil
import com.fenrotra.equiemandroid.R
import com.fenrotra.equiemandroid.common.OnChoiceItemListener
import com.fenrotra.equiemandroid.databinding.ListItemVendorProductSingleChoiceBinding
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductMod
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductModChoice
import com.fenrotra.equiemandroid.module.presentation.adapter.DataBoundListAdapter

class VendorProductSingleChoiceAdapter(
        private val listener: OnChoiceItemListener,
) : DataBoundListAdapter<VendorProductModChoice, ListItemVendorProductSingleChoiceBinding>(
        Companion
) {

    /**
     * Lateinit and read in every bind, so the three-argument submitList must run before any row is
     * bound, or access throws.
     */
    private lateinit var mod: VendorProductMod

    private lateinit var currencyCodeIn: String

    override fun createBinding(parent: ViewGroup): ListItemVendorProductSingleChoiceBinding {
        val binding: ListItemVendorProductSingleChoiceBinding =
                ListItemVendorProductSingleChoiceBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                )
        return binding
    }

    override fun bind(
            binding: ListItemVendorProductSingleChoiceBinding,
            item: VendorProductModChoice
    ) {
        // Only the first selected id counts; with no selection it falls back to an empty string.
        val selectedId = mod.selectedChoiceIds.firstOrNull().orEmpty()
        // The states and colors arrays pair by index: the negated attribute matches the unchecked
        // state (black_alpha_50), and the plain one matches the checked state (theme color).
        val states = arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked),
        )
        val colors = intArrayOf(
                ContextCompat.getColor(binding.root.context, R.color.black_alpha_50),
                themeColor,
        )
        binding.choiceRadioBox.buttonTintList = ColorStateList(states, colors)
        binding.currencyCode = currencyCodeIn
        binding.modChoice = item
        // True for at most the rows whose id equals the single selectedId.
        binding.isChecked = selectedId == item.id
        binding.root.setOnClickListener {
            // Selection is not changed here; the listener decides, and the new state appears only
            // after a later submitList.
            listener.onSingleChoiceItemClick(mod.id, item.id)
        }
    }

    fun submitList(
            mod: VendorProductMod,
            @ColorInt color: Int,
            currencyCode: String,
    ) {
        // All three fields are set before super.submitList, so rows bound from this submission see
        // the new mod, currency and color.
        this.currencyCodeIn = currencyCode
        this.mod = mod
        this.themeColor = color
        super.submitList(mod.choices)
    }

    /**
     * Rows are matched by choice id, and a row is rebound when its choice no longer equals the old
     * one.
     */
    companion object : DiffUtil.ItemCallback<VendorProductModChoice>() {

        override fun areItemsTheSame(
                oldItem: VendorProductModChoice,
                newItem: VendorProductModChoice,
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
                oldItem: VendorProductModChoice,
                newItem: VendorProductModChoice,
        ): Boolean {
            return ObjectsCompat.equals(oldItem, newItem)
        }
    }
}
