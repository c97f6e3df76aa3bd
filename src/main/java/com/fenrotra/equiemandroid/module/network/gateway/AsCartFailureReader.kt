/*
 * Wraps AsCartFailure's invoke in a singleton function object, letting callers pass it wherever a
 * function from ResponseReader to AsCartFailure is expected.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.ValidateBookingQuery.AsCartFailure

object AsCartFailureReader : Function1<ResponseReader, AsCartFailure> {
    override fun invoke(reader: ResponseReader): AsCartFailure {
        return AsCartFailure.invoke(reader)
    }
}
