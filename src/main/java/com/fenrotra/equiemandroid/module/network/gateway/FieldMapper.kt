/*
 * Implements Apollo's ResponseFieldMapper for Field_, delegating every map call to Field_'s invoke
 * with the same reader and no extra logic.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.ValidateBookingQuery.Field_

class FieldMapper : ResponseFieldMapper<Field_> {
    override fun map(responseReader: ResponseReader): Field_ {
        return Field_.invoke(responseReader)
    }
}
