/*
 * Lets the Apollo parser build the validate-discount field of the validate-cart result by passing
 * the reader straight to its constructor.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ValidateDiscountFieldMapper : ResponseFieldMapper<ValidateCartQuery.ValidateDiscount> {
    override fun map(responseReader: ResponseReader): ValidateCartQuery.ValidateDiscount = ValidateCartQuery.ValidateDiscount(responseReader)
}
