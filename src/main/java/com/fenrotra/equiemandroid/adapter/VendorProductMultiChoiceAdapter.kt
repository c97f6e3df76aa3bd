/*
 * Shows the choices of one multi-choice modifier as checkable rows. The checked state is read from
 * the modifier's selectedChoiceIds, not from the choice items. submitList stores the modifier,
 * theme color and currency code before handing the choices to the base adapter, so bind can read
 * them. A row click only reports the modifier and choice ids to the listener, which does the
 * toggling and redrawing.
 */
package com.fenrotra.equiemandroid.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.util.ObjectsCompat
import androidx.recyclerview.widget.DiffUtil
import com.fenrotra.equiemandroid.R
import com.fenrotra.equiemandroid.common.OnChoiceItemListener
import com.fenrotra.equiemandroid.databinding.ListItemVendorProductMultiChoiceBinding
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductMod
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductModChoice
import com.fenrotra.equiemandroid.module.presentation.adapter.DataBoundListAdapter

class VendorProductMultiChoiceAdapter(
    private val listener: OnChoiceItemListener
) : DataBoundListAdapter<VendorProductModChoice, ListItemVendorProductMultiChoiceBinding>(Companion) {

    /**
     * Set only by submitList; binding before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mod: VendorProductMod
    private lateinit var currencyCodeIn: String

    override fun createBinding(parent: ViewGroup): ListItemVendorProductMultiChoiceBinding {
            return ListItemVendorProductMultiChoiceBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        }

    override fun bind(binding: ListItemVendorProductMultiChoiceBinding, item: VendorProductModChoice) {
        // Unchecked boxes use black_alpha_50 and checked ones use the theme color; state arrays
        // and colors pair up by index.
        val colorStates = arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        )

        val colors = intArrayOf(
            ContextCompat.getColor(binding.root.context, R.color.black_alpha_50),
            themeColor
        )

        binding.choiceCheckBox.buttonTintList = ColorStateList(colorStates, colors)
        binding.currencyCode = currencyCodeIn
        binding.modChoice = item
        binding.isChecked = mod.selectedChoiceIds.contains(item.id)
        binding.root.setOnClickListener {
            listener.onMultiChoiceItemClick(mod.id, item.id)
        }
    }

    fun submitList(mod: VendorProductMod, color: Int, currencyCode: String) {
        currencyCodeIn = currencyCode
        this.mod = mod
        this.themeColor = color
        // Must come after the assignments above, because binding the submitted rows reads them.
        super.submitList(mod.choices)
    }

    /**
     * Rows match by choice id and redraw when the choice objects are unequal; selection changes
     * are not part of this comparison.
     */
    companion object : DiffUtil.ItemCallback<VendorProductModChoice>() {
        override fun areItemsTheSame(oldItem: VendorProductModChoice, newItem: VendorProductModChoice): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: VendorProductModChoice,
            newItem: VendorProductModChoice
        ): Boolean {
            return ObjectsCompat.equals(oldItem, newItem)
        }
    }
}
