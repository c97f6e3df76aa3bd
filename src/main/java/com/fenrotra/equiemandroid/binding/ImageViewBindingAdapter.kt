/*
 * Extension functions that data binding calls to set an ImageView's picture from model values.
 * Card brands, search result types, access control systems and parking status each map to a
 * drawable resource, fetched through ResourcesCompat with no theme. A barcode string is instead
 * encoded with ZXing's Code 39 writer and painted pixel by pixel into a bitmap.
 */
package com.fenrotra.equiemandroid.binding

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter
import com.fenrotra.equiemandroid.R
import com.fenrotra.equiemandroid.module.mapping.model.SearchResult
import com.fenrotra.equiemandroid.module.presentation.binding.setVisibleOrGone
import com.fenrotra.equiemandroid.module.storage.destination.model.AccessControlSystemType
import com.fenrotra.equiemandroid.module.storage.profile.model.CreditCardBrand
import com.fenrotra.equiemandroid.beltelor.model.LaneType
import com.fenrotra.equiemandroid.beltelor.model.StatusModel
import com.fenrotra.equiemandroid.beltelor.model.isAtGate
import com.fenrotra.equiemandroid.beltelor.model.withoutHardwareSupport
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.Code39Writer

/**
 * Binding adapter for data binding in [ImageView].
 */

@BindingAdapter(requireAll = true, value = ["creditCardBrand"])
fun ImageView.creditCardImageDrawable(creditCardBrand: CreditCardBrand) {
    // The first enum entry whose brand matches wins; with no match, a null drawable is set, which
    // clears any earlier image.
    val icon = CreditCardIcon.values().firstOrNull { it.brand == creditCardBrand }
    setImageDrawable(icon?.let { ResourcesCompat.getDrawable(resources, it.icon, null) })
}

@BindingAdapter(requireAll = true, value = ["searchResult"])
fun ImageView.displaySearchResultIcon(searchResult: SearchResult) {
    // Types not listed here yield null, so the view is both cleared and hidden; deals share the
    // product icon, and deal vendors share the store icon.
    val iconResource = when (searchResult.type) {
        SearchResult.Type.BUILDING_INFO -> R.drawable.ic_building_info
        SearchResult.Type.DEAL,
        SearchResult.Type.PRODUCT -> R.drawable.ic_product
        SearchResult.Type.VENDOR,
        SearchResult.Type.DEAL_VENDOR -> R.drawable.ic_store
        SearchResult.Type.EVENT -> R.drawable.ic_clock
        SearchResult.Type.BOOKING,
        SearchResult.Type.SUBSCRIPTION -> R.drawable.ic_event
        SearchResult.Type.NEWS -> R.drawable.ic_newspost
        else -> null
    }?.let {
        ResourcesCompat.getDrawable(resources, it, null)
    }

    setImageDrawable(iconResource)
    setVisibleOrGone(iconResource != null)
}

@BindingAdapter(requireAll = true, value = ["barcode"])
fun ImageView.displayBarcodeBitmap(barcode: String?) {
    // A null barcode leaves the view untouched, so any bitmap drawn earlier stays visible.
    barcode?.let {

        val imageWidth = resources.getDimensionPixelSize(R.dimen.width_barcode)
        val imageHeight = resources.getDimensionPixelSize(R.dimen.height_barcode)
        val barColor = ContextCompat.getColor(context, R.color.black)
        val backgrounColor = ContextCompat.getColor(context, android.R.color.white)

        setImageBitmap(createBarcodeBitmap(it, barColor, backgrounColor, imageWidth, imageHeight))
    }
}

private fun createBarcodeBitmap(
    barcodeValue: String,
    barcodeColor: Int,
    backgroundColor: Int,
    widthPixels: Int,
    heightPixels: Int
): Bitmap {

    val writer = Code39Writer()

    // The writer treats the requested size as a minimum, so the matrix can come back wider than
    // asked; the loops and the bitmap therefore use the matrix's own dimensions.
    val bitMatrix = writer.encode(barcodeValue, BarcodeFormat.CODE_39, widthPixels, heightPixels)

    val pixels = IntArray(bitMatrix.width * bitMatrix.height)

    for (y in 0 until bitMatrix.height) {
        for (x in 0 until bitMatrix.width) {
            // Pixels are filled row by row: with a 300-pixel-wide matrix, point x 5 on row 2 lands
            // at index 605, and set bits take the bar color.
            pixels[y * bitMatrix.width + x] = if (bitMatrix[x, y]) barcodeColor else backgroundColor
        }
    }

    val bitmap = Bitmap.createBitmap(bitMatrix.width, bitMatrix.height, Bitmap.Config.ARGB_8888)
    // The stride equals the matrix width because the array holds rows back to back with no
    // padding.
    bitmap.setPixels(pixels, 0, bitMatrix.width, 0, 0, bitMatrix.width, bitMatrix.height)
    return bitmap
}

@BindingAdapter(requireAll = true, value = ["accessControlType"])
fun ImageView.accessControlTypeImageDrawable(accessControlType: AccessControlSystemType) {
    setImageDrawable(
        when (accessControlType) {
            AccessControlSystemType.HID -> ResourcesCompat.getDrawable(
                resources,
                R.drawable.hid_card,
                null
            )
            else -> ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_access_pass_placeholder,
                null
            )
        }
    )
}

@BindingAdapter(requireAll = true, value = ["isUserOptIn", "beltelorStatusModel"])
fun ImageView.accessParkingIcon(isUserOptIn: Boolean, beltelorStatusModel: StatusModel) {

    // The checks run in order: no hardware support shows the car icon before any gate state is
    // looked at, and the opt-in flag only matters when neither earlier case applies.
    val drawableRes = if (beltelorStatusModel.status.withoutHardwareSupport) {
        R.drawable.ic_access_parking_car
    } else if (beltelorStatusModel.status.isAtGate()) {
        val isExit = beltelorStatusModel.laneType == LaneType.EXIT || beltelorStatusModel.laneType == LaneType.NESTED_EXIT

        // Display gate closed icon if at an exit lane and inside the car park or if at an entry lane and not inside the car park
        val isGateClosed = if (isExit) {
            // A null inCarPark counts as outside, so on an exit lane it gives the opened icon and
            // on an entry lane the closed one.
            beltelorStatusModel.inCarPark == true
        } else {
            beltelorStatusModel.inCarPark != true
        }

        if (isGateClosed) {
            R.drawable.ic_access_parking_gate_closed
        } else {
            R.drawable.ic_access_parking_gate_opened
        }
    } else if (isUserOptIn) {
        R.drawable.ic_signal
    } else {
        R.drawable.ic_access_parking_car
    }

    setImageDrawable(ResourcesCompat.getDrawable(resources, drawableRes, null))
}
