/*
 * Lists the modifiers of a vendor product and gives each row its own nested choice list, chosen by
 * the modifier type. The chosen choice ids are kept in each modifier's selectedChoiceIds. Clicks
 * from the nested lists come back through OnChoiceItemListener; this adapter changes the
 * selection, rebinds the row and then tells the outer OnChangeListener. submitList must run before
 * any row binds, because it sets the currency code the nested lists need. setThemeColors and
 * updateState only change row coloring and redraw everything.
 */
package com.fenrotra.equiemandroid.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenrotra.equiemandroid.common.OnChoiceItemListener
import com.fenrotra.equiemandroid.databinding.ListItemVendorProductModBinding
import com.fenrotra.equiemandroid.module.network.gateway.type.ModType
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductMod
import com.fenrotra.equiemandroid.module.presentation.adapter.DataBoundListAdapter
import com.fenrotra.equiemandroid.module.presentation.adapter.DataBoundViewHolder

class VendorProductModAdapter(private val listener: OnChangeListener) :
    RecyclerView.Adapter<DataBoundViewHolder<ListItemVendorProductModBinding>>(), OnChoiceItemListener {

    interface OnChangeListener {
        fun onChoiceChanged()
        fun onTextChoiceChanged()
        fun onEditTextDone()
    }

    private var items: List<VendorProductMod> = emptyList()
    /**
     * Ordered as success, primary, error; all three are 0 until setThemeColors is called.
     */
    private var themeColors = Triple(
        0, // Success
        0, // Primary
        0  // Error
    )
    /**
     * Set by updateState; invalid modifiers get the error color only while this is true.
     */
    private var showRequiredErrorState = false
    private lateinit var currencyCode: String

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DataBoundViewHolder<ListItemVendorProductModBinding> {
        val binding = ListItemVendorProductModBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DataBoundViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: DataBoundViewHolder<ListItemVendorProductModBinding>,
        position: Int
    ) {
        items.getOrNull(position)
            ?.let {
                // A fresh nested adapter is built on every bind, so it always reflects the current
                // selectedChoiceIds; text modifiers are not given a currency code.
                val modChoicesAdapter: DataBoundListAdapter<*, *> = when (it.type) {
                    ModType.SINGLE_CHOICE -> VendorProductSingleChoiceAdapter(this).apply {
                        submitList(it, themeColors.second, currencyCode)
                    }
                    ModType.MULTI_CHOICE -> VendorProductMultiChoiceAdapter(this).apply {
                        submitList(it, themeColors.second, currencyCode)
                    }
                    else -> VendorProductTextChoiceAdapter(this).apply {
                        submitList(it, themeColors.second)
                    }
                }
                holder.binding.choicesListView.apply {
                    adapter = modChoicesAdapter
                    setHasFixedSize(true)
                }

                // The title switches between success and error, the description between primary
                // and error. For example, an invalid modifier after updateState(false) still shows
                // success and primary.
                val showRequired = !it.isValid() && showRequiredErrorState

                holder.binding.modTitleTextView.setTextColor(
                    if (showRequired) themeColors.third else themeColors.first
                )

                holder.binding.modDescriptionTextView.setTextColor(
                    if (showRequired) themeColors.third else themeColors.second
                )

                holder.binding.mod = it

                holder.binding.executePendingBindings()
            }
    }

    override fun getItemCount() = items.size

    override fun onMultiChoiceItemClick(modId: String, choiceId: String) {
        // Expects modId to be present in items, as first throws NoSuchElementException otherwise.
        // Rebinding the row rebuilds its nested list with the toggled state.
        items.first { it.id == modId }
            .let {
                val index = items.indexOf(it)
                handleMultiSelection(it, choiceId)
                notifyItemChanged(index)
            }
        listener.onChoiceChanged()
    }

    override fun onSingleChoiceItemClick(modId: String, choiceId: String) {
        // Same lookup as the multi-choice path; the index is passed on so the row is also redrawn
        // when an earlier selection is cleared.
        items.first { it.id == modId }
            .let {
                val index = items.indexOf(it)
                handleSingleSelection(it, choiceId, index)
                notifyItemChanged(index)
            }
        listener.onChoiceChanged()
    }

    /**
     * Only the notification is forwarded; neither modId nor text is used here.
     */
    override fun onTextChanged(modId: String, text: String) {
        listener.onTextChoiceChanged()
    }

    override fun onEditTextDone(modId: String) {
        items.first { it.id == modId }
            .let {
                notifyItemChanged(items.indexOf(it))
                listener.onEditTextDone()
            }
    }

    fun setThemeColors(success: Int, primary: Int, error: Int) {
        this.themeColors = Triple(success, primary, error)
        notifyDataSetChanged()
    }

    fun submitList(items: List<VendorProductMod>, currencyCode: String) {
        this.currencyCode = currencyCode
        this.items = items
        notifyDataSetChanged()
    }

    fun updateState(showRequiredState: Boolean) {
        showRequiredErrorState = showRequiredState
        notifyDataSetChanged()
    }

    /**
     * Clears any current selection, then re-adds the tapped choice. A mandatory modifier always
     * keeps a choice selected. On an optional one, tapping the selected choice leaves nothing: [a]
     * tapped a gives [], and [a] tapped b gives [b].
     */
    private fun handleSingleSelection(mod: VendorProductMod, choiceId: String, position: Int) {
        val selectedChoices = mod.selectedChoiceIds
        // Captured before the clear so the comparison below still sees the previous choice.
        val selectedChoiceId = selectedChoices.firstOrNull()

        selectedChoices.firstOrNull()?.let {
            selectedChoices.clear()
            notifyItemChanged(position)
        }

        if (mod.mandatory) {
            // Always add as mandatory
            selectedChoices.add(choiceId)
        } else {
            // Otherwise only add if it's different
            val isSelected = selectedChoiceId?.equals(choiceId) ?: false
            if (!isSelected) {
                selectedChoices.add(choiceId)
            }
        }
    }

    /**
     * Toggles membership: [a, b] tapped b gives [a], and [a] tapped c gives [a, c].
     */
    private fun handleMultiSelection(mod: VendorProductMod, choiceId: String) {
        val selectedChoices = mod.selectedChoiceIds

        if (selectedChoices.contains(choiceId)) {
            selectedChoices.remove(choiceId)
        } else {
            selectedChoices.add(choiceId)
        }
    }
}
