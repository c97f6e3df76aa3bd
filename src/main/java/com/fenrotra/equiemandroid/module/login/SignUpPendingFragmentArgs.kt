package com.fenrotra.equiemandroid.module.login

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments for the sign-up Pendingscreen: the server's message, under the key
 * SignUpDetailFragmentDirections writes.
 */
data class SignUpPendingFragmentArgs(
    val message: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("message", this.message)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SignUpPendingFragmentArgs {
            bundle.classLoader = SignUpPendingFragmentArgs::class.java.classLoader
            // message must be present and non-null. A missing key and a null value both throw
            // IllegalArgumentException.
            val __message : String?
            if (bundle.containsKey("message")) {
                __message = bundle.getString("message")
                if (__message == null) {
                    throw IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
            }
            return SignUpPendingFragmentArgs(__message)
        }
    }
}
