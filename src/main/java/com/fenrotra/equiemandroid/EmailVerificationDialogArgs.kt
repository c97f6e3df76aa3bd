/*
 * Converts the email verification dialog's two Int arguments to and from a Bundle under the keys
 * "title" and "text". fromBundle fills a missing title with 0, matching the constructor default,
 * but throws IllegalArgumentException when text is missing because text has no default.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.navigation.NavArgs

data class EmailVerificationDialogArgs(
        val title: Int = 0,
        val text: Int
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("title", this.title)
        result.putInt("text", this.text)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmailVerificationDialogArgs {
            bundle.classLoader = EmailVerificationDialogArgs::class.java.classLoader
            val __title : Int
            if (bundle.containsKey("title")) {
                __title = bundle.getInt("title")
            } else {
                __title = 0
            }
            val __text : Int
            // Only the key's presence is checked, because getInt returns a primitive and cannot
            // yield null.
            if (bundle.containsKey("text")) {
                __text = bundle.getInt("text")
            } else {
                throw IllegalArgumentException("Required argument \"text\" is missing and does not have an android:defaultValue")
            }
            return EmailVerificationDialogArgs(__title, __text)
        }
    }
}
