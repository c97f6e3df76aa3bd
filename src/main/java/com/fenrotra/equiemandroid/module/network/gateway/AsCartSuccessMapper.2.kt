/*
 * Turns a response reader into the cart-success branch of the validate-cart result through its
 * constructor.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsCartSuccessMapper : (ResponseReader) -> ValidateCartQuery.AsCartSuccess {
    override fun invoke(reader: ResponseReader): ValidateCartQuery.AsCartSuccess = ValidateCartQuery.AsCartSuccess(reader)
}
