package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads the cart of a successful cart validation.
 */
internal object AsCartSuccessCartReader : (ResponseReader) -> ValidateCartQuery.Cart {
  /**
   * Parses Cart fields from the given reader; it opens no nested object itself.
   */
  override fun invoke(reader: ResponseReader): ValidateCartQuery.Cart {
    return ValidateCartQuery.Cart.invoke(reader)
  }
}
