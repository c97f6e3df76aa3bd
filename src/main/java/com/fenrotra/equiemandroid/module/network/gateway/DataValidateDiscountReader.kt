/*
 * Function object that forwards a ResponseReader to ValidateCartQuery.ValidateDiscount.invoke, so
 * it can be passed where a reader lambda returning ValidateDiscount is expected.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads the validateDiscount result.
 */
internal object DataValidateDiscountReader : (ResponseReader) -> ValidateCartQuery.ValidateDiscount {
  override fun invoke(reader: ResponseReader): ValidateCartQuery.ValidateDiscount {
    return ValidateCartQuery.ValidateDiscount.invoke(reader)
  }
}
