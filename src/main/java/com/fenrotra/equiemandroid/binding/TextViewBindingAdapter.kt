/*
 * Turns domain models into text on a TextView: product attributes, cart mods, order line items,
 * vendor trading hours, availability windows, prices, order and booking statuses, and parking gate
 * state. Each function is a top-level extension registered with @BindingAdapter under one or more
 * XML attribute names, and the generated binding code calls it whenever a bound value changes.
 * Every adapter replaces the view's text outright. Most format through string resources with
 * placeholders and fall back to an empty string for null, empty or unhandled input. The functions
 * share no state, and every date formatter is created inside the call that uses it.
 */
package com.fenrotra.equiemandroid.binding

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.fenrotra.equiemandroid.R
import com.fenrotra.equiemandroid.module.mapping.model.SearchResult
import com.fenrotra.equiemandroid.module.mapping.model.SearchResult.Type
import com.fenrotra.equiemandroid.module.persistence.model.OutputField
import com.fenrotra.equiemandroid.module.persistence.model.ProfileField
import com.fenrotra.equiemandroid.module.network.gateway.type.DeliveryType
import com.fenrotra.equiemandroid.module.persistence.model.order.OrderDeliveryMethod
import com.fenrotra.equiemandroid.module.persistence.model.order.OrderLineItem
import com.fenrotra.equiemandroid.module.network.gateway.type.OrderStatus
import com.fenrotra.equiemandroid.module.persistence.model.product.ProductAttribute
import com.fenrotra.equiemandroid.module.persistence.model.shop.CartProductMod
import com.fenrotra.equiemandroid.module.persistence.model.shop.LimitedAvailabilityTime
import com.fenrotra.equiemandroid.module.network.gateway.type.ModType
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductBillingCycle
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorTradingHours
import com.fenrotra.equiemandroid.module.network.gateway.type.ProductSubscriptionStatusV2 as SubscriptionStatus
import com.fenrotra.equiemandroid.module.storage.destination.model.AccessControlSystemType
import com.fenrotra.equiemandroid.module.utils.extensions.centToDollarFormat
import com.fenrotra.equiemandroid.beltelor.model.LaneType
import com.fenrotra.equiemandroid.beltelor.model.StatusModel
import com.fenrotra.equiemandroid.beltelor.model.isAtGate
import com.fenrotra.equiemandroid.beltelor.model.withoutHardwareSupport

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@BindingAdapter(value = ["attribute"], requireAll = true)
fun TextView.displayProductAttribute(attribute: ProductAttribute) {
    text = "${attribute.key}: ${attribute.values.joinToString(", ")}"
}

@BindingAdapter(value = ["mods"], requireAll = true)
fun TextView.displayModChoices(mods: List<CartProductMod>) {
    // Flattens choice names across every mod in order; mods with choices [A] and [B, C] give "A,
    // B, C" as the resource placeholder argument.
    val choices = mods.flatMap { mod ->
        mod.modChoices.map {
            it.choiceName
        }
    }

    // With no choices the text is empty instead of the formatted resource with an empty argument.
    text = if (choices.isEmpty()) "" else {
        resources.getString(R.string.product_mods_choices_list_text, choices.joinToString(", "))
    }
}

@BindingAdapter(value = ["mod"], requireAll = true)
fun TextView.displayModChoices(mod: CartProductMod) {
    // The when is used as an expression over the enum, so it must cover every ModType constant; a
    // new constant will not compile until it gets a branch here.
    text = when (mod.type) {
        ModType.FREE_TEXT -> {
            // Each text branch lifts the line limit because the multi-choice output can span
            // several lines; the UNKNOWN__ branch leaves maxLines as it was.
            maxLines = Integer.MAX_VALUE
            if (mod.comment.isNullOrEmpty()) "" else "${mod.name}: ${mod.comment}"
        }
        ModType.SINGLE_CHOICE -> {
            maxLines = Integer.MAX_VALUE
            val choice = mod.modChoices.map { it.choiceName }
            // Text appears only when exactly one choice is present; zero or several choices give
            // an empty string.
            if (choice.count() == 1) "${mod.name}: ${choice.joinToString("")}" else ""
        }
        ModType.MULTI_CHOICE -> {
            maxLines = Integer.MAX_VALUE
            val choices = mod.modChoices.map { it.choiceName }
            when (choices.count()) {
                0 -> ""
                1 -> "${mod.name}: ${choices.joinToString("")}"
                else -> "${mod.name}:\n${choices.joinToString(separator = "\n - ", prefix = " - ")}"
            }
        }
        ModType.UNKNOWN__ -> ""
    }
}

@BindingAdapter(value = ["lineItems"], requireAll = true)
fun TextView.displayOrderLineItems(lineItems: List<OrderLineItem>) {
    // Adjustment items are dropped before anything else, so they never appear in the list.
    val containedLineItems = lineItems.filterNot { it.isAdjustment }

    // Built from the same filtered list as the mapping below, so index i here belongs to item i
    // there.
    val modsChoices = containedLineItems.map { lineItem ->
        lineItem.mods.flatMap { mod ->
            mod.choices.map {
                it.description
            }
        }
    }

    // Product "Latte" with choice descriptions "Large" and "Oat" becomes "Latte - Large, Oat"; an
    // item without choices becomes just "Latte", one item per line.
    val itemsString = containedLineItems.mapIndexed { index, item ->
        val modsPart = if (modsChoices[index].isNotEmpty()) " - ${modsChoices[index].joinToString(", ")}" else ""
        "${item.productName}$modsPart"
    }.joinToString("\n")

    text = if (containedLineItems.isNotEmpty()) itemsString else ""
}

@BindingAdapter(value = ["lineItem", "isParkingProduct"], requireAll = true)
fun TextView.displayOrderLineItem(lineItem: OrderLineItem, isParkingProduct: Boolean) {

    // Adjustments are checked first, so an adjustment shows its description even when the product
    // is not a parking product; only other non-parking items show quantity and product name.
    text = when {
        lineItem.isAdjustment ->
            context.getString(
                R.string.order_receipt_description_text,
                lineItem.description
            )
        isParkingProduct ->
            context.getString(
                R.string.order_receipt_description_text,
                lineItem.description
            )
        else -> context.getString(
            R.string.order_receipt_quantity_times_text,
            lineItem.quantity,
            lineItem.productName
        )
    }
}

@BindingAdapter(value = ["vendorTradingDays"], requireAll = true)
fun TextView.displayVendorTradingDays(vendorTradingDays: List<VendorTradingHours>?) {
    // Lower-cases each day name with Locale.ROOT, so the result does not depend on the device
    // language, then capitalises the first letter: MONDAY becomes "Monday". A null list gives
    // empty text. This adapter and the hours adapter both emit one line per entry, so two views
    // bound to the same list line up row by row.
    val tradingDays = (vendorTradingDays ?: emptyList()).joinToString(separator = "\n") { tradingDay ->
        tradingDay.day.name.toLowerCase(Locale.ROOT).let {
            it.replaceFirstChar { first ->
                first.uppercase(Locale.ROOT)
            }
        }
    }

    text = tradingDays
}

@BindingAdapter(value = ["vendorTradingHours"], requireAll = true)
fun TextView.displayVendorTradingHours(vendorTradingHours: List<VendorTradingHours>?) {
    val tradingOpenCloseTime = vendorTradingHours ?: emptyList()
    if (tradingOpenCloseTime.isEmpty()) {
        text = ""
    } else {
        val resources = context.resources
        // Opening and closing times are parsed as "HH:mm" into Date values, and the resource's
        // format placeholders decide how they appear; parse throws ParseException for a non-empty
        // string in another shape.
        val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

        val tradingHours = tradingOpenCloseTime.joinToString(separator = "\n") {
            when {
                // A closed day wins over any times it carries; an entry with either time empty
                // yields an empty line, which keeps the row count equal to the day count.
                it.isClosed -> {
                    resources.getString(R.string.vendor_trading_closed_text)
                }
                it.openingTime.isNotEmpty() && it.closingTime.isNotEmpty() -> {
                    resources.getString(
                        R.string.vendor_trading_hour_text,
                        dateFormat.parse(it.openingTime),
                        dateFormat.parse(it.closingTime)
                    )
                }
                else -> ""
            }
        }
        text = tradingHours
    }
}

@BindingAdapter(value = ["orderStatus"], requireAll = true)
fun TextView.displayOrderStatus(orderStatus: OrderStatus) {
    val resources = context.resources

    // Only CANCELLED and REJECTED produce text, and REJECTED uses the refunded label; every other
    // status clears the view.
    text = when (orderStatus) {
        OrderStatus.CANCELLED -> resources.getString(R.string.order_item_status_cancelled)
        OrderStatus.REJECTED -> resources.getString(R.string.order_item_status_refunded)
        else -> ""
    }
}

@BindingAdapter(value = ["subscriptionStatus"], requireAll = true)
fun TextView.displaySubscriptionStatus(subscriptionStatus: SubscriptionStatus) {
    val resources = context.resources

    // Only a cancelled subscription gets a label; every other status clears the view.
    text = when (subscriptionStatus) {
        SubscriptionStatus.CANCELLED -> resources.getString(R.string.order_item_status_cancelled)
        else -> ""
    }
}

@BindingAdapter(value = ["limited_availability_start_date", "limited_availability_end_date", "limited_availability_times"], requireAll = true)
fun TextView.display(startDate: Date?, endDate: Date?, times: List<LimitedAvailabilityTime>? = emptyList()) {
    // Both dates with end after start use the range title; equal dates or end before start use the
    // one-day title; only a start date gives the "from" title, only an end date the "until" title,
    // and neither gives "".
    var availability = when {
        (startDate != null && endDate != null) -> {
            if (endDate.after(startDate)) {
                resources.getString(R.string.product_detail_limited_available_title, startDate, endDate)
            } else {
                resources.getString(R.string.product_detail_limited_available_one_day_title, startDate, endDate)
            }
        }
        (startDate != null && endDate == null) -> {
            resources.getString(R.string.product_detail_limited_available_from_title, startDate)
        }
        (startDate == null && endDate != null) -> {
            resources.getString(R.string.product_detail_limited_available_until_title, endDate)
        }
        else -> ""
    }

    // When a times list is present, any date line is followed by a newline and then one line per
    // availability time.
    if (times != null) {
        // Day enum names are parsed as English full weekday names into Date values, while opening
        // and closing times use the "HH:mm" pattern.
        val timeDF = SimpleDateFormat("EEEE", Locale.ENGLISH)
        val hourDF = SimpleDateFormat("HH:mm", Locale.getDefault())

        if (availability.isNotEmpty()) {
            availability = "$availability\n"
        }

        availability += times.joinToString(separator = "\n") { time ->
            val openDays = time.days.map { timeDF.parse(it.name) }
            val openTime = hourDF.parse(time.openTimeAt)
            val closeTime = hourDF.parse(time.closeTimeAt)

            // The plural quantity is the number of open days, and the first and last days bracket
            // the range; days [MONDAY, FRIDAY] give quantity 2 with Monday first and Friday last.
            // first() throws NoSuchElementException when a time has no days.
            resources.getQuantityString(
                R.plurals.date_format_days_availability,
                openDays.size,
                openDays.first(),
                openTime,
                closeTime,
                openDays.last()
            )
        }
    }

    text = availability
}

@BindingAdapter(value = ["searchResult"], requireAll = true)
fun TextView.displaySearchResultDetail(searchResult: SearchResult) {
    // PRODUCT, BOOKING and SUBSCRIPTION map to null, and setting null text shows an empty view;
    // the when covers every Type constant.
    val type: String? = when (searchResult.type) {
        Type.PRODUCT -> null
        Type.DEAL -> resources.getString(R.string.deal_text)
        Type.BOOKING -> null
        Type.VENDOR -> resources.getString(R.string.store_text)
        Type.DEAL_VENDOR -> resources.getString(R.string.store_text)
        Type.EVENT -> resources.getString(R.string.event_text)
        Type.NEWS -> resources.getString(R.string.article_text)
        Type.BUILDING_INFO -> resources.getString(R.string.building_info_text)
        Type.SUBSCRIPTION -> null
    }

    text = type
}

@BindingAdapter(value = ["android:text", "spanText"], requireAll = true)
fun TextView.boldSpan(text: String, spanText: String) {
    val typefaceSpan = StyleSpan(Typeface.BOLD)
    val sb = SpannableStringBuilder(text)
    // Only the first occurrence is found; text "Hello Bob" with spanText "Bob" gives start 6 and a
    // bold span over 6 until 9.
    val startIndex = text.indexOf(spanText)
    // Only bold the part when it actually occurs in the text
    if (startIndex >= 0) {
        // SPAN_INCLUSIVE_INCLUSIVE also makes text later inserted at either edge of the span bold.
        sb.setSpan(typefaceSpan, startIndex, startIndex + spanText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    }
    setText(sb)
}

@BindingAdapter(value = ["outputFields", "profileFields"], requireAll = true)
fun TextView.showListOfFields(outputFields: List<OutputField>, profileFields: List<ProfileField>) {
    val pending = resources.getString(R.string.pending)
    // Every output field is listed; an empty value shows the name, a dash and the pending resource
    // in lower case.
    val output = outputFields.map {
        if (it.value.isEmpty()) "${it.name} - ${pending.lowercase(Locale.getDefault())}"
        else "${it.name} ${it.value}"
    }
    // Profile fields with empty values are dropped entirely; the rest are joined after the output
    // fields with ", ".
    val profile = profileFields.mapNotNull {
        if (it.value.isEmpty()) null else "${it.title} ${it.value}"
    }

    text = (output + profile).joinToString(", ")
}

@BindingAdapter(value = ["price", "currencyCode", "isLimitedAvailable", "billingCycle"], requireAll = false)
fun TextView.displayPrice(price: Int, currencyCode: String?, isLimitedAvailable: Boolean = false, billingCycle: VendorProductBillingCycle? = null) {
    text =
        if (price == 0) resources.getString(R.string.product_price_free)
        else {
            // A null currency code is passed as an empty string, and the cent amount is formatted
            // before any cycle wording wraps it.
            val productPrice = price.centToDollarFormat(currencyCode ?: "")
            val priceWithCycle = when (billingCycle) {
                VendorProductBillingCycle.WEEKLY -> resources.getString(R.string.product_price_week_billing_cycle_text, productPrice)
                VendorProductBillingCycle.MONTHLY -> resources.getString(R.string.product_price_month_billing_cycle_text, productPrice)
                else -> productPrice
            }

            // The limited-availability wording goes after the cycle-wrapped price, separated by a
            // space.
            if (isLimitedAvailable)
                "$priceWithCycle ${resources.getString(R.string.product_limited_availability_text)}"
            else
                priceWithCycle
        }
}

@BindingAdapter(value = ["orderNumber", "orderName", "billingCycle"], requireAll = false)
fun TextView.displayOrderInfo(orderNumber: String, orderName: String?, billingCycle: VendorProductBillingCycle? = null) {
    text =
        resources.getString(R.string.order_receipt_detail_text_with_subscription,
            orderNumber, orderName, when (billingCycle) {
                VendorProductBillingCycle.WEEKLY -> resources.getString(R.string.billing_cycle_weekly)
                VendorProductBillingCycle.MONTHLY -> resources.getString(R.string.billing_cycle_monthly)
                else -> ""
            }
        )
}

@BindingAdapter(value = ["meetingDate"], requireAll = true)
fun TextView.displayMeetingDate(meetingDate: Date?) {
    // A null date clears the text; otherwise the resource pattern formats the Date.
    text =
        if (meetingDate != null) context.getString(R.string.date_format, meetingDate)
        else ""
}

@BindingAdapter(value = ["meetingTime"], requireAll = true)
fun TextView.displayMeetingTime(meetingDate: Date?) {
    text =
        if (meetingDate != null) context.getString(R.string.date_format_time, meetingDate)
        else ""
}

@BindingAdapter(value = ["accessControlType"], requireAll = true)
fun TextView.accessControlType(accessControlType: AccessControlSystemType) {
    // Access control types without a branch clear the text.
    text = when (accessControlType) {
        AccessControlSystemType.HID -> context.getString(R.string.access_control_hid_label)
        AccessControlSystemType.OPENPATH -> context.getString(R.string.access_control_openpath_label)
        AccessControlSystemType.VICINITEE -> context.getString(R.string.access_control_vicinitee_label)
        else -> ""
    }
}

@BindingAdapter(value = ["deliveryMethod", "fulfilmentLocation"], requireAll = true)
fun TextView.fulfilmentDescription(deliveryMethod: OrderDeliveryMethod?, fulfilmentLocation: String?) {
    // A null delivery method makes the safe call yield null, which falls to the empty branch, as
    // does any delivery type other than DELIVERY or PICKUP.
    text = when (deliveryMethod?.deliveryMethodType) {
        DeliveryType.DELIVERY -> context.getString(R.string.order_status_delivery_text, fulfilmentLocation)
        DeliveryType.PICKUP -> context.getString(R.string.order_status_pickup_text, fulfilmentLocation)
        else -> ""
    }
}

@BindingAdapter(value = ["vendorName", "orderStatus"], requireAll = true)
fun TextView.bookingStatus(vendorName: String?, orderStatus: OrderStatus?) {
    // Cancelled and rejected orders combine two lower-cased labels joined by "&"; every other
    // status, null included, reads as received. lowercase() without a locale uses the invariant
    // locale.
    val statusText = when (orderStatus) {
        OrderStatus.CANCELLED -> "${context.getString(R.string.order_item_status_cancelled).lowercase()} & ${context.getString(R.string.order_item_status_refunded).lowercase()}"
        OrderStatus.REJECTED -> "${context.getString(R.string.order_item_status_rejected).lowercase()} & ${context.getString(R.string.order_item_status_refunded).lowercase()}"
        OrderStatus.COMPLETED -> context.getString(R.string.order_item_status_completed).lowercase()
        else -> {
            context.getString(R.string.order_item_status_received).lowercase()
        }
    }

    text = context.getString(R.string.booking_status_detail_text, vendorName, statusText)
}

@BindingAdapter(value = ["isUserOptIn", "beltelorStatusModel", "siteName"], requireAll = true)
fun TextView.accessParkingTitle(isUserOptIn: Boolean, beltelorStatusModel: StatusModel, siteName: String) {
    // The checks run in order: a status without hardware support, then any gate state, then the
    // opt-in flag, and otherwise the same disabled title as the first branch. inCarPark is
    // compared to true, so null counts as outside the car park.
    text = when {
        beltelorStatusModel.status.withoutHardwareSupport -> {
            context.getString(R.string.access_parking_hint_disabled_title, siteName)
        }
        beltelorStatusModel.status.isAtGate() -> {
            when (beltelorStatusModel.laneType) {
                // At an exit lane, being inside the car park shows the exit-gate title with the
                // car park name; being outside shows access granted.
                LaneType.EXIT, LaneType.NESTED_EXIT -> {
                    if (beltelorStatusModel.inCarPark == true) {
                        context.getString(R.string.access_parking_at_exit_gate_title, beltelorStatusModel.carParkName)
                    } else context.getString(R.string.access_parking_access_granted_title)
                }
                // Roller doors reverse the exit logic: inside shows access granted, and outside
                // shows the roller-door title with the car park name.
                LaneType.ROLLER_DOOR -> {
                    if (beltelorStatusModel.inCarPark == true) {
                        context.getString(R.string.access_parking_access_granted_title)
                    } else
                        context.getString(R.string.access_parking_at_roller_door_gate_title, beltelorStatusModel.carParkName)
                }
                else -> {
                    if (beltelorStatusModel.inCarPark == true) {
                        context.getString(R.string.access_parking_access_granted_title)
                    } else
                        context.getString(R.string.access_parking_at_entrance_gate_title, beltelorStatusModel.carParkName)
                }
            }
        }
        isUserOptIn -> {
            if (beltelorStatusModel.inCarPark == true) {
                context.getString(R.string.access_parking_hint_enabled_exit_title)
            } else {
                context.getString(R.string.access_parking_hint_enabled_entrance_title)
            }
        }
        else -> {
            context.getString(R.string.access_parking_hint_disabled_title, siteName)
        }
    }
}

@BindingAdapter(value = ["isUserOptIn", "beltelorStatusModel", "userFirstname"], requireAll = true)
fun TextView.accessParkingSubtitle(isUserOptIn: Boolean, beltelorStatusModel: StatusModel, userFirstname: String) {
    // Follows the same order of checks as the title adapter, so the two views always describe the
    // same state.
    text = when {
        beltelorStatusModel.status.withoutHardwareSupport -> {
            context.getString(R.string.access_parking_no_hardware_support_text)
        }
        beltelorStatusModel.status.isAtGate() -> {
            when (beltelorStatusModel.laneType) {
                // At an exit lane, a user still inside gets no subtitle, and one outside gets the
                // exited text with their first name.
                LaneType.EXIT, LaneType.NESTED_EXIT -> {
                    if (beltelorStatusModel.inCarPark == true) {
                        ""
                    } else context.getString(R.string.access_parking_exited_title, userFirstname)
                }
                else -> {
                    // At any other lane, a user inside shows the message carried on the status
                    // model, and one outside gets an empty subtitle.
                    if (beltelorStatusModel.inCarPark == true) {
                        beltelorStatusModel.message
                    } else ""
                }
            }
        }
        isUserOptIn -> {
            context.getString(R.string.access_parking_hint_enabled_subtitle)
        }
        else -> {
            context.getString(R.string.access_parking_hint_disabled_subtitle)
        }
    }
}
