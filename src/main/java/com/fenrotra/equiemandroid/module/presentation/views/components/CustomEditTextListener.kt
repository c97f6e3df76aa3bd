package com.fenrotra.equiemandroid.module.presentation.views.components

/**
 * Callbacks of [CustomFontTextInputEditText], set through setCustomListener.
 */
interface CustomEditTextListener {
    fun onTextChanged(text: String)

    /**
     * Returns true when the next/done action was handled.
     */
    fun onActionNextOrDone(view: CustomFontTextInputEditText): Boolean

    fun onHasFocus(view: CustomFontTextInputEditText, hasFocus: Boolean)
}
