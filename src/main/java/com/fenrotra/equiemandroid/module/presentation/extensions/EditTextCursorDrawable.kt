/*
 * Tints an EditText's text cursor with one colour. From Android Q it sets the public cursor
 * drawable, and below that it uses reflection on private TextView fields.
 */
package com.fenrotra.equiemandroid.module.presentation.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import java.lang.reflect.Field

@SuppressLint("SoonBlockedPrivateApi")
fun EditText.setCursorColor(context: Context, @ColorInt color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // A new rectangle 2.dpToPixels(context) wide, with height 0 and filled with the colour,
        // replaces the cursor drawable.
        textCursorDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setSize(2.dpToPixels(context), 0)
            setColor(color)
        }
    } else {
        // Exceptions from any step are dropped; the write comes last, so an earlier failure leaves
        // the cursor as it was.
        try {
            val cursorDrawableResField: Field = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            cursorDrawableResField.isAccessible = true
            val cursorDrawableRes = cursorDrawableResField.getInt(this)
            val editorField: Field = TextView::class.java.getDeclaredField("mEditor")
            editorField.isAccessible = true
            val editor = editorField[this]
            val cursorDrawable = ContextCompat.getDrawable(this.context, cursorDrawableRes)
            // SRC_IN keeps the drawable's shape and alpha but replaces its colours.
            cursorDrawable?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_IN)
            val editorClass: Class<*>? = editor?.javaClass
            val cursorDrawableField = editorClass?.getDeclaredField("mCursorDrawable")
            cursorDrawableField?.isAccessible = true
            // The tinted drawable fills both slots of the two-element array stored in the editor.
            cursorDrawableField?.set(editor, arrayOf(cursorDrawable, cursorDrawable))
        } catch (e: Exception) {
        }
    }
}
