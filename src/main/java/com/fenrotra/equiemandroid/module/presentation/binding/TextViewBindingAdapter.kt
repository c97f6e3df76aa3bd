/*
 * Binding adapters that turn counts, durations, cent prices, order timing and order status into
 * text on a TextView. Each one picks a string resource or a formatted value by checking for zero,
 * null or a flag. The price adapters format cents with centToDollarFormat, using an empty currency
 * code when none is given.
 */
package com.fenrotra.equiemandroid.module.presentation.binding

import android.text.Spannable
import android.text.SpannableString
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.fenrotra.equiemandroid.module.presentation.R
import com.fenrotra.equiemandroid.module.presentation.extensions.DefaultClickableSpan
import com.fenrotra.equiemandroid.module.utils.extensions.centToDollarFormat
import com.fenrotra.equiemandroid.module.utils.relativeTimeSpanString
import java.util.Date
import java.util.Locale

/**
 * A zero count clears the text instead of showing 0, while a count of 3 shows as "3".
 */
@BindingAdapter("commentCount", requireAll = true)
fun TextView.commentCount(count: Int) {
    this.text = if (count == 0) "" else "$count"
}

@BindingAdapter("turnAroundTime", requireAll = true)
fun TextView.turnAroundTime(turnAroundTime: Int?) {
    // A null time skips the assignment, so any text already on the view stays unchanged.
    turnAroundTime?.also {
        this.text = relativeTimeSpanString(it)
    }
}

@BindingAdapter("turnAroundTimeLabelled", requireAll = true)
fun TextView.turnAroundTimeLabelled(turnAroundTime: Int?) {
    // Both null and 0 skip the update, so a zero turnaround never shows the labelled string.
    turnAroundTime?.takeIf { it != 0 }?.also {
        this.text = context.resources
            .getString(R.string.vendor_turnaround_time, relativeTimeSpanString(it))
    }
}

@BindingAdapter(value = ["addOnPrice", "currencyCode"], requireAll = true)
fun TextView.displayAddOnPrice(addOnPrice: Int, currencyCode: String?) {

    // Zero means the add-on is included; any other amount shows a leading plus sign followed by
    // the output of centToDollarFormat.
    text = if (addOnPrice == 0) {
        resources.getString(R.string.product_price_included)
    } else {
        "+${addOnPrice.centToDollarFormat(currencyCode ?: "")}"
    }
}

@BindingAdapter(value = ["price", "currencyCode", "hasCapacity"], requireAll = true)
fun TextView.displayBookingSessionPrice(
    price: Int,
    currencyCode: String?,
    hasCapacity: Boolean
) {
    // Capacity is checked first, so a fully booked session shows that label even when its price is
    // zero.
    text = if (hasCapacity) {
        if (price == 0) {
            resources.getString(R.string.product_price_free)
        } else {
            price.centToDollarFormat(currencyCode ?: "")
        }
    } else {
        resources.getString(R.string.product_fully_booked)
    }
}


@BindingAdapter(value = ["receiptPrice", "currencyCode"], requireAll = true)
fun TextView.displayReceiptPrice(
    receiptPrice: Int,
    currencyCode: String?
) {
    // A zero price shows the plain receipt label; otherwise the formatted price is inserted into
    // the priced label.
    text = if (receiptPrice == 0) {
        resources.getString(R.string.order_view_receipt_button)
    } else {
        resources.getString(R.string.order_view_receipt_price_button, receiptPrice.centToDollarFormat(currencyCode ?: ""))
    }
}


@BindingAdapter(value = ["startString", "clickableString", "textContentClick"], requireAll = true)
fun TextView.displayPrefixSuffixClickable(startString: String, clickableString: String, onClickListener: View.OnClickListener?) {
    val colorSpannable = DefaultClickableSpan(
        currentTextColor,
        clickListener = onClickListener
    )

    // The span covers only the clickableString part; for "Read " plus "terms" it runs from index 5
    // to 10, the full length.
    val span = SpannableString("${startString}${clickableString}")
    span.setSpan(
        colorSpannable,
        startString.length,
        span.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    setText(span);
    // Without LinkMovementMethod the TextView does not pass taps on to the clickable span.
    movementMethod = LinkMovementMethod.getInstance()
}


@BindingAdapter("eta", "isDelivery", requireAll = true)
fun TextView.orderEtaAndDeliveryToString(eta: Date?, isDelivery: Boolean) {
    // A null eta gives empty text. An eta that falls today picks the time variant of the delivery
    // or pickup text, and any other date picks the plain variant.
    text =
        if (eta != null) if (DateUtils.isToday(eta.time)) if (isDelivery) resources.getString(R.string.order_delivery_type_time_text) else resources.getString(R.string.order_pickup_type_time_text)
        else if (isDelivery) resources.getString(R.string.order_delivery_type_text) else resources.getString(R.string.order_pickup_type_text)
        else ""
}

@BindingAdapter("is_delivery", "order_status_name", "display_address", requireAll = true)
fun TextView.orderStatusToString(isDelivery: Boolean, status: String, displayAddress: String) {
    // The resource name comes from the lower-cased status, so "READY" becomes
    // "ready_order_status_description".
    var tempStatusText = status.toLowerCase(Locale.getDefault()) + "_order_status_description"
    // getIdentifier returns 0 when no string has that name, and in that case the raw status text
    // is shown.
    tempStatusText = context.resources.getIdentifier(
        tempStatusText,
        "string",
        context.packageName
    ).takeIf { it != 0 }?.let { context.resources.getString(it) } ?: status
    // An empty address adds nothing; otherwise a space and the delivery or pickup sentence holding
    // the address are appended.
    if (displayAddress.isNotEmpty())
        tempStatusText += " " + if (isDelivery) resources.getString(
            R.string.order_status_delivery_text,
            displayAddress
        ) else resources.getString(R.string.order_status_pickup_text, displayAddress)
    text = tempStatusText
}
