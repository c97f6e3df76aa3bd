/*
 * Converts nine kinds of search-result node from the network layer into one flat SearchResult
 * type. Each companion `from` overload takes one node type and returns null for a null node.
 * Otherwise it builds a SearchResult tagged with the matching Type, copying the id, title, image
 * and excerpt, and filling vendor, price, product count or dates only where that node type has
 * them. Fields a node lacks keep their constructor defaults, so callers can use the derived
 * has-flags and is-checks without knowing which node produced the row.
 */
package com.fenrotra.equiemandroid.module.mapping.model

import com.fenrotra.equiemandroid.module.network.gateway.fragment.BookableProductSearchResultData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.BuildingInfoSearchResultData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.DealSearchResultData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.DealVendorSearchResultData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.EventSearchResultData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.NewsSearchResultData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.ProductSearchResultData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.SubscriptionProductSearchResultData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.VendorSearchResultData
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductBillingCycle
import java.util.Date

/**
 * Vendor id and name default to empty strings rather than null, so hasVendorName tests for
 * emptiness. billingCycle and excerpt have no defaults, which is why every overload below sets
 * both.
 */
data class SearchResult(

    val type: Type,
    val id: String,
    val title: String,
    val imageUrl: String?,
    val price: Int? = null,
    val billingCycle: VendorProductBillingCycle,
    val vendorId: String = "",
    val vendorName: String = "",
    val isVendorOpen: Boolean = true,
    val isOutOfStock: Boolean = false,
    val isLimitedAvailable: Boolean = false,
    val isUnavailable: Boolean = false,
    val canOrder: Boolean = true,
    val productCount: Int = 0,
    val startAt: Date? = null,
    val endAt: Date? = null,
    val excerpt: String
) {
    /**
     * Set by the `from` overload that built the row; isDeal, isEvent and isSubscription test it.
     */
    enum class Type {
        BOOKING, BUILDING_INFO, DEAL, DEAL_VENDOR, EVENT, NEWS, PRODUCT, SUBSCRIPTION, VENDOR
    }

    /**
     * A null URL and an empty URL both count as having no image.
     */
    val hasImage: Boolean
        get() = !imageUrl.isNullOrEmpty()

    /**
     * Only the BOOKING, PRODUCT and SUBSCRIPTION mappings set price; every other type keeps null
     * and returns false here. A price of 0 still returns true.
     */
    val hasPrice: Boolean
        get() = price != null

    fun isSubscription(): Boolean = type == Type.SUBSCRIPTION

    /**
     * Only the DEAL_VENDOR and VENDOR mappings set productCount. Other types keep 0 and return
     * false; for example, a count of 3 gives true.
     */
    val hasProducts: Boolean
        get() = productCount > 0

    /**
     * The BOOKING, DEAL, PRODUCT and SUBSCRIPTION mappings fill vendorName from the node's vendor;
     * the others leave it empty, so this returns false for them.
     */
    val hasVendorName: Boolean
        get() = vendorName.isNotEmpty()

    fun isDeal(): Boolean = type == Type.DEAL

    fun isEvent(): Boolean = type == Type.EVENT

    companion object {
        @JvmStatic
        fun from(node: BookableProductSearchResultData.Node?) =
            node?.let {
                // unitPrice becomes price, and billing cycle is fixed at NONE.
                SearchResult(
                    type = Type.BOOKING,
                    id = it.uuid,
                    title = it.name,
                    imageUrl = it.image,
                    price = it.unitPrice,
                    billingCycle = VendorProductBillingCycle.NONE,
                    vendorId = it.vendor.uuid,
                    vendorName = it.vendor.name,
                    excerpt = it.excerpt
                )
            }

        @JvmStatic
        fun from(node: BuildingInfoSearchResultData.Node?) =
            node?.let {
                // featuredImage is read without a safe call here, unlike the event mapping, which
                // goes through an optional post.
                SearchResult(
                    type = Type.BUILDING_INFO,
                    id = it.uuid,
                    title = it.title,
                    imageUrl = it.featuredImage.url,
                    billingCycle = VendorProductBillingCycle.NONE,
                    excerpt = it.excerpt
                )
            }

        @JvmStatic
        fun from(node: DealSearchResultData.Node?) =
            node?.let {
                // A deal carries vendor fields but no price, so hasPrice is false for deals.
                SearchResult(
                    type = Type.DEAL,
                    id = it.uuid,
                    title = it.name,
                    imageUrl = it.image,
                    billingCycle = VendorProductBillingCycle.NONE,
                    vendorId = it.vendor.uuid,
                    vendorName = it.vendor.name,
                    excerpt = it.excerpt
                )
            }

        @JvmStatic
        fun from(node: DealVendorSearchResultData.Node?) =
            node?.let {
                // This node has no vendor fields; its own uuid is the id, and productCount drives
                // hasProducts.
                SearchResult(
                    type = Type.DEAL_VENDOR,
                    id = it.uuid,
                    title = it.name,
                    imageUrl = it.image,
                    billingCycle = VendorProductBillingCycle.NONE,
                    productCount = it.productCount,
                    excerpt = it.excerpt
                )
            }

        @JvmStatic
        fun from(node: EventSearchResultData.Node?) =
            node?.let {
                // The image and excerpt come through the optional eventPost. Without a post, the
                // image is null and the excerpt falls back to an empty string. This is the only
                // mapping that sets startAt and endAt.
                SearchResult(
                    type = Type.EVENT,
                    id = it.uuid,
                    title = it.title,
                    imageUrl = it.eventPost?.featuredImage?.url,
                    startAt = it.startDate,
                    endAt = it.endDate,
                    billingCycle = VendorProductBillingCycle.NONE,
                    excerpt = it.eventPost?.excerpt ?: ""
                )
            }

        @JvmStatic
        fun from(node: NewsSearchResultData.Node?) =
            node?.let {
                // Same shape as the building-info mapping; only the Type differs.
                SearchResult(
                    type = Type.NEWS,
                    id = it.uuid,
                    title = it.title,
                    imageUrl = it.featuredImage.url,
                    billingCycle = VendorProductBillingCycle.NONE,
                    excerpt = it.excerpt
                )
            }

        @JvmStatic
        fun from(node: ProductSearchResultData.Node?) =
            node?.let {
                // Same fields as the booking mapping, tagged PRODUCT instead.
                SearchResult(
                    type = Type.PRODUCT,
                    id = it.uuid,
                    title = it.name,
                    imageUrl = it.image,
                    price = it.unitPrice,
                    billingCycle = VendorProductBillingCycle.NONE,
                    vendorId = it.vendor.uuid,
                    vendorName = it.vendor.name,
                    excerpt = it.excerpt
                )
            }

        @JvmStatic
        fun from(node: SubscriptionProductSearchResultData.Node?) =
            node?.let {
                // This is the only mapping that takes billingCycle from the node. Enum.valueOf on
                // the raw value throws IllegalArgumentException if that string names no
                // VendorProductBillingCycle constant.
                SearchResult(
                    type = Type.SUBSCRIPTION,
                    id = it.uuid,
                    title = it.name,
                    imageUrl = it.image,
                    price = it.unitPrice,
                    billingCycle = VendorProductBillingCycle.valueOf(it.billingCycle.rawValue),
                    vendorId = it.vendor.uuid,
                    vendorName = it.vendor.name,
                    excerpt = it.excerpt
                )
            }

        @JvmStatic
        fun from(node: VendorSearchResultData.Node?) =
            node?.let {
                // Same fields as the deal-vendor mapping, tagged VENDOR.
                SearchResult(
                    type = Type.VENDOR,
                    id = it.uuid,
                    title = it.name,
                    imageUrl = it.image,
                    billingCycle = VendorProductBillingCycle.NONE,
                    productCount = it.productCount,
                    excerpt = it.excerpt
                )
            }
    }
}
