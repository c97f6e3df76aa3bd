/*
 * Describes a past order line that can be ordered again, with its vendor and product details,
 * quantity, subtotal, stock and limited-availability data, and cart mods, under the post type
 * "product_v2". Its ordering flags are worked out on each read, and equality is written out by
 * hand.
 */
package com.fenrotra.equiemandroid.module.persistence.model.shop

import com.fenrotra.equiemandroid.module.persistence.model.Post
import java.util.Date

/**
 * isUpdateInProgress is the only mutable field and takes part in equals, so flipping it makes an
 * item unequal to an earlier copy.
 */
data class ReOrderableVendorProduct(override val id: String,
                                    val vendorId: String,
                                    val vendorName: String,
                                    val productId: String,
                                    val productName: String,
                                    val productDescription: String,
                                    val productImageUrl: String?,
                                    val available: Boolean,
                                    val quantity: Int,
                                    val subTotal: Int,
                                    val inStock: Boolean,
                                    val isVendorOpen: Boolean,
                                    val isProductCurrent: Boolean,
                                    val isBookableProduct: Boolean,
                                    var isUpdateInProgress: Boolean,
                                    val isLimitedAvailability: Boolean,
                                    val limitedAvailabilityStartDate: Date?,
                                    val limitedAvailabilityEndDate: Date?,
                                    val limitedAvailabilityTimes: List<LimitedAvailabilityTime>,
                                    val mods: List<CartProductMod>) : Post("product_v2") {

    /**
     * This also needs the vendor to be open, and since isLimitedAvailable needs available and
     * inStock, it equals isVendorOpen && available && inStock.
     */
    val canOrder: Boolean
        get() = isVendorOpen && available && (isLimitedAvailable || inStock)

    val isLimitedAvailable: Boolean
        get() = isLimitedAvailability && available && inStock

    /**
     * Hashes only id, so items that are equal always share a hash code, while items with the same
     * id but different fields collide.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        // Compares most fields but leaves out isBookableProduct and the limited-availability
        // fields, so two items that differ only in those count as equal.
        return other != null && other is ReOrderableVendorProduct && id == other.id &&
                vendorId == other.vendorId &&
                vendorName == other.vendorName &&
                productId == other.productId &&
                productName == other.productName &&
                productDescription == other.productDescription &&
                productImageUrl == other.productImageUrl &&
                quantity == other.quantity &&
                subTotal == other.subTotal &&
                available == other.available &&
                inStock == other.inStock &&
                isVendorOpen == other.isVendorOpen &&
                isProductCurrent == other.isProductCurrent &&
                isUpdateInProgress == other.isUpdateInProgress &&
                mods == other.mods
    }
}
