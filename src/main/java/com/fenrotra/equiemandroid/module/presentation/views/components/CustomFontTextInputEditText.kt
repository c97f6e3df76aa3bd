/*
 * Extends the Material text input field so that text changes, focus changes and next/done keyboard
 * actions reach a single optional CustomEditTextListener. It also refuses leading whitespace in an
 * empty field. On a focus change and on setText it notifies an enclosing
 * CustomFontTextInputLayout, found as the grandparent view, through shouldChangeFont. While no
 * listener is set, the listener calls are skipped.
 */
package com.fenrotra.equiemandroid.module.presentation.views.components

import android.content.Context
import android.graphics.Rect
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.text.Editable
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText

open class CustomFontTextInputEditText : TextInputEditText {
    /**
     * Null until setCustomListener runs, so events before that are dropped.
     */
    private var listener: CustomEditTextListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context,
                attrs: AttributeSet? = null) :
            super(context, attrs) {

        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?,
                                           start: Int,
                                           count: Int,
                                           after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Fires on every edit, including text set through setText, and passes the full
                // current text.
                listener?.onTextChanged(s.toString())
            }
        })
        setOnEditorActionListener { _, actionId, _ ->
            if (EditorInfo.IME_ACTION_NEXT == actionId || EditorInfo.IME_ACTION_DONE == actionId) {
                // The listener's return value decides whether the action is consumed; with no
                // listener, or for other actions, false lets the default next/done handling run.
                listener?.let {
                    return@setOnEditorActionListener it.onActionNextOrDone(this)
                }
            }
            return@setOnEditorActionListener false
        }

        // Rejects leading whitespace while the field is still empty.
        filters = arrayOf(
            InputFilter { source, _, _, _, _, _ ->
                if (source.isNotEmpty() && Character.isWhitespace(source[0]) &&
                    text.toString().isEmpty()) {
                    ""
                } else {
                    // Because only the first character and the whole field are checked, pasting "
                    // ab" into an empty field drops all three characters, while a space typed
                    // after existing text is kept.
                    source
                }
            })
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // TextInputLayout wraps the edit text in an inner frame, so the layout is the grandparent,
        // not the parent.
        val layout = parent?.parent
        if (layout is CustomFontTextInputLayout) {
            layout.shouldChangeFont(focused)
        }
        listener?.onHasFocus(this, focused)
    }

    override fun setText(charSequence: CharSequence?, bufferType: TextView.BufferType?) {
        super.setText(charSequence, bufferType)
        // The parent is null while the TextView constructor sets the initial text, so this block
        // runs only once the view sits in a layout.
        val layout = parent?.parent
        if (layout is CustomFontTextInputLayout) {
            layout.shouldChangeFont(true)
            // The text as it stands after setText: a text watcher (a phone number formatter) may
            // have changed it
            val len = length()
            // Moves the cursor only if it is not already at the end; for 5 characters the
            // selection ends at 5.
            if (selectionEnd != len) {
                setSelection(len)
            }
        }
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    fun setCustomListener(l: CustomEditTextListener) {
        this.listener = l
    }
}
