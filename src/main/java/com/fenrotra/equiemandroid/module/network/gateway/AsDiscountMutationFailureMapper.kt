/*
 * Lets Apollo code that expects a ResponseFieldMapper build an AsDiscountMutationFailure; map
 * holds no state and forwards the response reader unchanged to AsDiscountMutationFailure's invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.ValidateBookingQuery.AsDiscountMutationFailure

class AsDiscountMutationFailureMapper : ResponseFieldMapper<AsDiscountMutationFailure> {
    override fun map(responseReader: ResponseReader): AsDiscountMutationFailure {
        return AsDiscountMutationFailure.invoke(responseReader)
    }
}
