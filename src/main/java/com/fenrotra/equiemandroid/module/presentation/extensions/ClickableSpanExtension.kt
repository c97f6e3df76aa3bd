/*
 * Builds a SpannableString with one clickable span for each index range, each running the action
 * at the same position in the list.
 */
package com.fenrotra.equiemandroid.module.presentation.extensions

import android.text.SpannableString
import android.text.Spanned

fun getClickableSpannableString(text : String, indexRangesForClickableText : List<Pair<Int,Int>>, actions : List<() -> (Unit)>, color : Int): SpannableString {

    val spannableString = SpannableString(text)

    // If the two lists differ in length, no span is set and the plain text comes back.
    if(indexRangesForClickableText.size == actions.size) {
        indexRangesForClickableText.forEachIndexed { index, pair ->
            spannableString.setSpan(DefaultClickableSpan(color, onClick = { actions[index]() }), pair.first, pair.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }


    return spannableString
}
