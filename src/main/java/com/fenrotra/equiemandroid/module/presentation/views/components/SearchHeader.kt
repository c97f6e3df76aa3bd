package com.fenrotra.equiemandroid.module.presentation.views.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.TextViewCompat

/**
 * The search field at the top of a feed: a text field with a search icon, tinted as one.
 */
class SearchHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Colours the text, the hint and the compound drawables (the search icon).
     */
    fun setTint(@ColorInt color: Int) {
        setTextColor(color)
        setHintTextColor(color)
        TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(color))
    }
}
