package com.fenrotra.equiemandroid.common

/**
 * Told by a product mod's choice rows (list_item_vendor_product_*_choice) when a choice is tapped
 * or the free text changes, with the id of the mod the row belongs to.
 */
interface OnChoiceItemListener {
    fun onMultiChoiceItemClick(modId: String, choiceId: String)
    fun onSingleChoiceItemClick(modId: String, choiceId: String)
    fun onTextChanged(modId: String, text: String)
    fun onEditTextDone(modId: String)
}
