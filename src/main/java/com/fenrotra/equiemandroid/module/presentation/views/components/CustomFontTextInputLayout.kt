/*
 * A Material text input layout that uses two weights of one font: semibold for the layout's own
 * text, and regular for error and helper messages, which are wrapped in a span before being passed
 * to the base class. Outside code calls shouldChangeFont on focus changes to switch the layout
 * typeface according to focus, content and error state.
 */
package com.fenrotra.equiemandroid.module.presentation.views.components

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import com.fenrotra.equiemandroid.module.presentation.R
import com.fenrotra.equiemandroid.module.presentation.views.components.helpers.TypefaceSpan
import com.google.android.material.textfield.TextInputLayout

class CustomFontTextInputLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextInputLayout(context, attrs) {

    /**
     * Both typefaces are built once per instance from font resources and shared by every setter
     * and by shouldChangeFont.
     */
    private val heavyTypeface: Typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.robotoflex_semibold), Typeface.NORMAL)
    private val romanTypeface: Typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.robotoflex_regular), Typeface.NORMAL)

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Runs after the children are inflated, so editText is known here; the semibold face is
        // applied only when the child is not a CustomFontTextInputEditText.
        if (editText !is CustomFontTextInputEditText)
            setTypeface(heavyTypeface)
    }

    override fun setError(errorText: CharSequence?) {

        if (errorText != null) {
            val spannableString = SpannableString(errorText)
            // The span covers the whole message, and exclusive-exclusive bounds keep text inserted
            // at either edge outside it; a null message skips the span and clears the error as
            // usual.
            spannableString.setSpan(TypefaceSpan(romanTypeface), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            super.setError(spannableString)
        } else
            super.setError(errorText)
    }

    override fun setHelperText(helperText: CharSequence?) {

        if (helperText != null) {
            val spannableString = SpannableString(helperText)
            spannableString.setSpan(TypefaceSpan(romanTypeface), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            super.setHelperText(spannableString)
        } else
            super.setHelperText(helperText)
    }

    fun shouldChangeFont(focused: Boolean) {
        val typeFace: Typeface = if (!focused) {

            val editText = editText
            // True when there is no edit text, when its text is null, or when the text has length
            // 0.
            val isEmpty = editText?.let { (it.text?.length ?: 0) > 0 } != true

            when {
                // Unfocused and empty with no error gives regular; unfocused and empty with an
                // error, or unfocused with any text, gives semibold.
                isEmpty -> if (editText?.error == null) romanTypeface else heavyTypeface
                else -> heavyTypeface
            }
        } else
            heavyTypeface

        setTypeface(typeFace)
    }
}
