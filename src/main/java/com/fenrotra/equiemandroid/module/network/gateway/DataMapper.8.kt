/*
 * Provides a ResponseFieldMapper for ValidateBookingQuery's Data whose map forwards the reader to
 * Data's invoke and returns that result unchanged.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.ValidateBookingQuery.Data

class DataMapper : ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data {
        return Data.invoke(responseReader)
    }
}
