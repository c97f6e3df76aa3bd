/*
 * Describes a popular product as a feed post of type popular_product_v2 and works out from its
 * flags whether it can be ordered, or shows as limited or unavailable.
 */
package com.fenrotra.equiemandroid.module.persistence.model.shop

import com.fenrotra.equiemandroid.module.persistence.model.Post

data class VendorPopularProductFeed(
    override val id: String,
    val vendorId: String,
    val vendorName: String,
    val available: Boolean,
    val name: String,
    val imageUrl: String?,
    val isVendorOpen: Boolean,
    val outOfStock: Boolean,
    val sortBy: Int,
    val isLimitedAvailability: Boolean
) : Post("popular_product_v2") {

    /**
     * isLimitedAvailable itself needs !outOfStock, so this reduces to open, available and in
     * stock; for example, open, available and outOfStock false gives true.
     */
    val canOrder: Boolean
        get() = isVendorOpen && available && (isLimitedAvailable() || !outOfStock)

    fun isLimitedAvailable(): Boolean {
        return isVendorOpen && isLimitedAvailability && available && !outOfStock
    }

    fun isUnavailable(): Boolean {
        return isVendorOpen && isLimitedAvailability && !available && !outOfStock
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Equal objects must share an id, so they also share hashCode; outOfStock and
     * isLimitedAvailability are not compared.
     */
    override fun equals(other: Any?): Boolean {
        return other != null
                && other is VendorPopularProductFeed
                && id == other.id
                && vendorId == other.vendorId
                && vendorName == other.vendorName
                && available == other.available
                && name == other.name
                && imageUrl == other.imageUrl
                && isVendorOpen == other.isVendorOpen
                && sortBy == other.sortBy
    }
}
