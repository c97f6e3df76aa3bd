package com.fenrotra.equiemandroid.module.presentation.binding

import android.widget.Button
import androidx.databinding.BindingAdapter
import com.fenrotra.equiemandroid.module.presentation.R
import com.fenrotra.equiemandroid.module.utils.extensions.centToDollarFormat

/**
 * The label of a checkout button with the total: "Add to cart · $12.00", or "Book · $12.00" for a
 * booking. A zero total shows the free label; when a payment method is still required the button
 * asks for one instead.
 */
@BindingAdapter(value = ["price", "currencyCode", "isBooking", "requiresPaymentMethod"], requireAll = false)
fun Button.displayPrice(price: Int, currencyCode: String?, isBooking: Boolean, requiresPaymentMethod: Boolean) {
    text = if (requiresPaymentMethod) {
        resources.getString(R.string.button_add_payment_method)
    } else {
        val priceText =
            if (price == 0) resources.getString(R.string.product_price_free)
            else price.centToDollarFormat(currencyCode ?: "")
        resources.getString(
            if (isBooking) R.string.button_book_price else R.string.button_add_to_cart_price,
            priceText
        )
    }
}
