/*
 * Maps a response reader to the query's Data through Apollo's ResponseFieldMapper interface,
 * leaving all field reading to Data's invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.ValidateBookingQuery.Data

class DataFieldMapper : ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data {
        return Data.invoke(responseReader)
    }
}
