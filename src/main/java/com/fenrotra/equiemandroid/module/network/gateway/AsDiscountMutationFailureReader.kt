/*
 * Stateless singleton that turns a ResponseReader into an AsDiscountMutationFailure by delegating
 * to its invoke, usable anywhere a one-argument Kotlin function of that shape is accepted.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.ValidateBookingQuery.AsDiscountMutationFailure

object AsDiscountMutationFailureReader : Function1<ResponseReader, AsDiscountMutationFailure> {
    override fun invoke(reader: ResponseReader): AsDiscountMutationFailure {
        return AsDiscountMutationFailure.invoke(reader)
    }
}
