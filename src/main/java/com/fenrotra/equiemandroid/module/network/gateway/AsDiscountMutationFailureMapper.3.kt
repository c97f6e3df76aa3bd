/*
 * Maps a response reader to the discount-mutation-failure branch of the validate-cart result.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Because this object is a function type, it can be passed wherever a plain reader-to-result
 * lambda is expected.
 */
internal object AsDiscountMutationFailureMapper : (ResponseReader) -> ValidateCartQuery.AsDiscountMutationFailure {
    override fun invoke(reader: ResponseReader): ValidateCartQuery.AsDiscountMutationFailure = ValidateCartQuery.AsDiscountMutationFailure(reader)
}
