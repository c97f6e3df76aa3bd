/*
 * Copies text to the system clipboard as plain text, then confirms with a short toast of the given
 * string resource.
 */
package com.fenrotra.equiemandroid.module.presentation.extensions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

import androidx.annotation.StringRes

fun Context.copyDiscountCodeToClipboard(text: String, @StringRes message: Int) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The label only describes the clip; what gets pasted is the text.
    val clip = ClipData.newPlainText("Discount Code", text)
    clipboard.setPrimaryClip(clip)

    Toast.makeText(this, this.getString(message), Toast.LENGTH_SHORT).show()
}
