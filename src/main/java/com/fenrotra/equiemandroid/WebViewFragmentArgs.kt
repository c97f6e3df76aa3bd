/*
 * Holds the three navigation arguments for a web view screen and converts them to and from an
 * Android Bundle. toBundle writes each field under its own key, and fromBundle reads the same keys
 * back. fromBundle requires all three keys to be present and throws IllegalArgumentException
 * otherwise. A null url is rejected, but accessToken may be null.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.navigation.NavArgs

data class WebViewFragmentArgs(
    val url: String,
    val themeColor: Int,
    val accessToken: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("url", this.url)
        result.putInt("themeColor", this.themeColor)
        result.putString("accessToken", this.accessToken)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            // Sets the bundle's class loader to this app's loader before any value is read from
            // it.
            bundle.classLoader = WebViewFragmentArgs::class.java.classLoader
            val __url : String?
            if (bundle.containsKey("url")) {
                __url = bundle.getString("url")
                if (__url == null) {
                    throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val __themeColor : Int
            if (bundle.containsKey("themeColor")) {
                // The containsKey check is needed because getInt returns 0 for a missing key,
                // which would hide the absence.
                __themeColor = bundle.getInt("themeColor")
            } else {
                throw IllegalArgumentException("Required argument \"themeColor\" is missing and does not have an android:defaultValue")
            }
            val __accessToken : String?
            if (bundle.containsKey("accessToken")) {
                __accessToken = bundle.getString("accessToken")
            } else {
                // The key must exist even when its value is null. toBundle always writes it, so a
                // round trip through toBundle and fromBundle passes this check.
                throw IllegalArgumentException("Required argument \"accessToken\" is missing and does not have an android:defaultValue")
            }
            return WebViewFragmentArgs(__url, __themeColor, __accessToken)
        }
    }
}
