/*
 * A text field that turns typed letters into capitals by adding an AllCaps input filter.
 */
package com.fenrotra.equiemandroid.module.presentation.views.components

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The discount code field: codes are entered in capitals.
 */
class DisocuntCodeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        // Appending keeps filters already set from XML, such as a maxLength limit, instead of
        // replacing them.
        filters = filters + InputFilter.AllCaps()
    }
}
