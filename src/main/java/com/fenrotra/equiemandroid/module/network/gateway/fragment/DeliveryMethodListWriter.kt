/*
 * Writes a list of delivery methods as Apollo list items, one object per method, each serialized
 * by that method's own marshaller.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseWriter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
internal object DeliveryMethodListWriter : (List<VendorData.DeliveryMethod>?, ResponseWriter.ListItemWriter) -> Unit {
    override fun invoke(data: List<VendorData.DeliveryMethod>?, listItemWriter: ResponseWriter.ListItemWriter) {
        // A null list writes no items, the same as an empty one, and items are written in list
        // order.
        data?.forEach { listItemWriter.writeObject(it.marshaller()) }
    }
}
