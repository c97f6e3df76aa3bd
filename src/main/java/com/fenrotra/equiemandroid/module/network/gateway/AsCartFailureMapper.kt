/*
 * Adapts AsCartFailure to Apollo's ResponseFieldMapper interface; map adds no parsing of its own
 * and passes the reader straight to AsCartFailure's invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.ValidateBookingQuery.AsCartFailure

class AsCartFailureMapper : ResponseFieldMapper<AsCartFailure> {
    override fun map(responseReader: ResponseReader): AsCartFailure {
        return AsCartFailure.invoke(responseReader)
    }
}
