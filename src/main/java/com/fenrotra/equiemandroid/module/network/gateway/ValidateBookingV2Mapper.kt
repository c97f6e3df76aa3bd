/*
 * Implements Apollo's ResponseFieldMapper for ValidateBookingV2, delegating each map call to
 * ValidateBookingV2's invoke with the unchanged reader and no state of its own.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.ValidateBookingQuery.ValidateBookingV2

class ValidateBookingV2Mapper : ResponseFieldMapper<ValidateBookingV2> {
    override fun map(responseReader: ResponseReader): ValidateBookingV2 {
        return ValidateBookingV2.invoke(responseReader)
    }
}
