/*
 * Implements Apollo's ResponseFieldMapper for ValidateDiscount; map keeps no state and returns
 * whatever ValidateDiscount's invoke builds from the given reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.ValidateBookingQuery.ValidateDiscount

class ValidateDiscountMapper : ResponseFieldMapper<ValidateDiscount> {
    override fun map(responseReader: ResponseReader): ValidateDiscount {
        return ValidateDiscount.invoke(responseReader)
    }
}
