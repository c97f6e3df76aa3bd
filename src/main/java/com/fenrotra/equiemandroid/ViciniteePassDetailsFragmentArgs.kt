/*
 * Moves the single required pass argument into and out of a Bundle under the key "viciniteePass".
 * toBundle stores it as Parcelable when the pass class implements Parcelable, otherwise as
 * Serializable, and throws when it is neither. fromBundle reverses this and rejects a missing key
 * or a null value, so every instance it returns holds a pass.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.fenrotra.equiemandroid.module.persistence.model.vicinitee.ViciniteePass
import java.io.Serializable

data class ViciniteePassDetailsFragmentArgs(
    val viciniteePass: ViciniteePass,
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a class implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ViciniteePass::class.java)) {
            result.putParcelable("viciniteePass", this.viciniteePass as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ViciniteePass::class.java)) {
            result.putSerializable("viciniteePass", this.viciniteePass as Serializable)
        } else {
            throw UnsupportedOperationException(ViciniteePass::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ViciniteePassDetailsFragmentArgs {
            // Without the app's class loader the bundle could not rebuild the stored pass class.
            bundle.classLoader = ViciniteePassDetailsFragmentArgs::class.java.classLoader
            val __viciniteePass : ViciniteePass?
            if (bundle.containsKey("viciniteePass")) {
                if (Parcelable::class.java.isAssignableFrom(ViciniteePass::class.java) ||
                        Serializable::class.java.isAssignableFrom(ViciniteePass::class.java)) {
                    // bundle.get returns whichever form toBundle stored, and the single cast
                    // covers both.
                    __viciniteePass = bundle.get("viciniteePass") as ViciniteePass?
                } else {
                    throw UnsupportedOperationException(ViciniteePass::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but mapped to null is rejected just like a missing key.
                if (__viciniteePass == null) {
                    throw IllegalArgumentException("Argument \"viciniteePass\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"viciniteePass\" is missing and does not have an android:defaultValue")
            }
            return ViciniteePassDetailsFragmentArgs(__viciniteePass)
        }
    }
}
