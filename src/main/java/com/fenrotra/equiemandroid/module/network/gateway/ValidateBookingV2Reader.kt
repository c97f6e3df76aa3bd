/*
 * Singleton Kotlin function from ResponseReader to ValidateBookingV2 that holds no state and only
 * forwards to ValidateBookingV2's invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.ValidateBookingQuery.ValidateBookingV2

object ValidateBookingV2Reader : Function1<ResponseReader, ValidateBookingV2> {
    override fun invoke(reader: ResponseReader): ValidateBookingV2 {
        return ValidateBookingV2.invoke(reader)
    }
}
