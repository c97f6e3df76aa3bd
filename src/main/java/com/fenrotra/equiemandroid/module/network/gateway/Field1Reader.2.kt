/*
 * Singleton function object from ResponseReader to Field_1 that calls Field_1's invoke, usable
 * where a Kotlin function rather than a mapper is taken.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.ValidateBookingQuery.Field_1

object Field1Reader : Function1<ResponseReader, Field_1> {
    override fun invoke(reader: ResponseReader): Field_1 {
        return Field_1.invoke(reader)
    }
}
