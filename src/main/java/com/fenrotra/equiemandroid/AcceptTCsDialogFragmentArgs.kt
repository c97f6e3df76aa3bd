/*
 * Wraps one required string, destinationId, as navigation arguments. toBundle writes it under the
 * key "destinationId" and fromBundle reads that same key back, so a round trip returns an equal
 * object.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.navigation.NavArgs

data class AcceptTCsDialogFragmentArgs(
    val destinationId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("destinationId", this.destinationId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AcceptTCsDialogFragmentArgs {
            bundle.classLoader = AcceptTCsDialogFragmentArgs::class.java.classLoader
            val __destinationId : String?
            if (bundle.containsKey("destinationId")) {
                __destinationId = bundle.getString("destinationId")
                if (__destinationId == null) {
                    throw IllegalArgumentException("Argument \"destinationId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"destinationId\" is missing and does not have an android:defaultValue")
            }
            return AcceptTCsDialogFragmentArgs(__destinationId)
        }
    }
}
