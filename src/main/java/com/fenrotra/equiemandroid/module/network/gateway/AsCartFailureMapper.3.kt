/*
 * Builds the cart-failure branch of the validate-cart result by passing the reader to its
 * constructor.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsCartFailureMapper : (ResponseReader) -> ValidateCartQuery.AsCartFailure {
    override fun invoke(reader: ResponseReader): ValidateCartQuery.AsCartFailure = ValidateCartQuery.AsCartFailure(reader)
}
