/*
 * Lazily built shared filter that rejects a whole inserted chunk if any character is a surrogate
 * (as in emoji), math symbol or other symbol; pasting "ab+c" inserts nothing.
 */
package com.fenrotra.equiemandroid.module.utils.filters

import android.text.InputFilter

val passwordInputFilter: InputFilter by lazy {
    InputFilter { source, start, end, _, _, _ ->
        if (start < end) {
            (start until end).forEach { index ->
                when (Character.getType(source[index])) {
                    // surrogate(Cs), math symbol(Sm), other symbol(So)
                    Character.SURROGATE.toInt(),
                    Character.MATH_SYMBOL.toInt(),
                    Character.OTHER_SYMBOL.toInt() -> return@InputFilter ""
                }
            }
        }
        // Null keeps the input unchanged; deletions have start equal to end and pass too.
        null
    }
}
