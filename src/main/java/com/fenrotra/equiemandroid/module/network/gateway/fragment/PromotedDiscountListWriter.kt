/*
 * Writes a list of promoted discounts as Apollo list items, one object per discount, each
 * serialized by its own marshaller.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseWriter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
internal object PromotedDiscountListWriter : (List<VendorData.PromotedDiscount>?, ResponseWriter.ListItemWriter) -> Unit {
    override fun invoke(data: List<VendorData.PromotedDiscount>?, listItemWriter: ResponseWriter.ListItemWriter) {
        // A null list writes no items, the same as an empty one, and items are written in list
        // order.
        data?.forEach { listItemWriter.writeObject(it.marshaller()) }
    }
}
