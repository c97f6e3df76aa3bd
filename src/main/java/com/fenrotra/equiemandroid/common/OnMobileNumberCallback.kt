package com.fenrotra.equiemandroid.common

import android.view.View

/**
 * Told when the mobile number row (custom_right_detail_item) of a checkout is tapped, so the
 * number can be changed.
 */
interface OnMobileNumberCallback {
    fun onClickChange(view: View)
}
