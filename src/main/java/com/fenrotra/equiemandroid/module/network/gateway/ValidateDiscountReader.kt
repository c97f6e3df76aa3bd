/*
 * Exposes ValidateDiscount's invoke as a stateless singleton function from ResponseReader to
 * ValidateDiscount, for use where a Kotlin function is taken.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.ValidateBookingQuery.ValidateDiscount

object ValidateDiscountReader : Function1<ResponseReader, ValidateDiscount> {
    override fun invoke(reader: ResponseReader): ValidateDiscount {
        return ValidateDiscount.invoke(reader)
    }
}
