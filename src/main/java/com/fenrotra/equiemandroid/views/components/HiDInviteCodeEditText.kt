package com.fenrotra.equiemandroid.views.components

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import com.fenrotra.equiemandroid.module.presentation.views.components.CustomFontTextInputEditText

/**
 * Groups a HID invitation code as it is typed: the code's characters in equal groups joined by
 * dividers, e.g. 16 characters with 3 dividers give "ABCD-EFGH-IJKL-MNOP". The field holds at
 * most inviteCodeTotalIncludingDivider characters.
 */
class HiDInviteCodeEditText(context: Context, attrs: AttributeSet? = null) :
    CustomFontTextInputEditText(context, attrs) {

    /** Characters of the code, dividers not counted. */
    var inviteCodeTotal = 16

    /** Characters in the field, dividers counted. */
    var inviteCodeTotalIncludingDivider = 19
        set(value) {
            field = value
            filters = filters.filterNot { it is InputFilter.LengthFilter }.toTypedArray() +
                    InputFilter.LengthFilter(value)
        }

    /** True only while this class rewrites its own text, so the watcher skips that change. */
    private var ignoreChanges = false

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                if (ignoreChanges || s == null) return
                val formatted = format(s.toString())
                if (formatted != s.toString()) {
                    ignoreChanges = true
                    setText(formatted)
                    setSelection(formatted.length)
                    ignoreChanges = false
                }
            }
        })
    }

    private fun format(text: String): String {
        val code = text.replace(DIVIDER.toString(), "").take(inviteCodeTotal)
        val groups = inviteCodeTotalIncludingDivider - inviteCodeTotal + 1
        val groupSize = if (groups > 0) inviteCodeTotal / groups else inviteCodeTotal
        if (groupSize <= 0) return code
        return code.chunked(groupSize).joinToString(DIVIDER.toString())
    }

    companion object {
        private const val DIVIDER = '-'
    }
}
