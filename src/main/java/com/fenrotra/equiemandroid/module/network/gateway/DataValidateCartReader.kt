/*
 * Function object that forwards a ResponseReader to ValidateCartQuery.ValidateCart.invoke, so it
 * can be used wherever a (ResponseReader) -> ValidateCart lambda is expected.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads the validateCart result.
 */
internal object DataValidateCartReader : (ResponseReader) -> ValidateCartQuery.ValidateCart {
  override fun invoke(reader: ResponseReader): ValidateCartQuery.ValidateCart {
    return ValidateCartQuery.ValidateCart.invoke(reader)
  }
}
