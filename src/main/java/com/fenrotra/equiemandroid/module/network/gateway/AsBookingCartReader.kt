/*
 * Exposes AsBookingCart's invoke as a singleton Kotlin function object, so it can be passed where
 * a function from ResponseReader to AsBookingCart is expected.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.ValidateBookingQuery.AsBookingCart

object AsBookingCartReader : Function1<ResponseReader, AsBookingCart> {
    override fun invoke(reader: ResponseReader): AsBookingCart {
        return AsBookingCart.invoke(reader)
    }
}
