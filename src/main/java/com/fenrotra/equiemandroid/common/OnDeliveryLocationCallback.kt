package com.fenrotra.equiemandroid.common

import android.view.View

/**
 * Told when a checkout row that takes a callback is tapped (the fulfilment option and location
 * rows, and the row of select_payment_method_item / custom_right_detail_item), with the tapped
 * view.
 */
interface OnDeliveryLocationCallback {
    fun onClickChange(view: View)
}
