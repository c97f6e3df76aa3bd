/*
 * Adapts ValidateBookingQuery's AsBookingCart to Apollo's ResponseFieldMapper interface, building
 * each value by handing the whole response reader to AsBookingCart's invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.ValidateBookingQuery.AsBookingCart

class AsBookingCartMapper : ResponseFieldMapper<AsBookingCart> {
    override fun map(responseReader: ResponseReader): AsBookingCart {
        return AsBookingCart.invoke(responseReader)
    }
}
