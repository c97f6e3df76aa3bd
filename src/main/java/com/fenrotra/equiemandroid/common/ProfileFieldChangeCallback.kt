package com.fenrotra.equiemandroid.common

import com.fenrotra.equiemandroid.module.mapping.model.ProfileField

/**
 * Told when a checkout profile field row (list_item_checkout_profile_field) is tapped, with the
 * field of that row, so its value can be changed.
 */
interface ProfileFieldChangeCallback {
    fun onClickChange(field: ProfileField)
}
