/*
 * Exposes Field_'s invoke as a singleton Kotlin function from ResponseReader to Field_, keeping no
 * state between calls.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.ValidateBookingQuery.Field_

object Field_Reader : Function1<ResponseReader, Field_> {
    override fun invoke(reader: ResponseReader): Field_ {
        return Field_.invoke(reader)
    }
}
