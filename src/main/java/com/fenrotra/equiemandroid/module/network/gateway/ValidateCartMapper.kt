/*
 * ResponseFieldMapper form of DataValidateCartReader: both pass the reader to
 * ValidateCartQuery.ValidateCart.invoke, so either one can parse the validateCart result.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ValidateCartMapper : ResponseFieldMapper<ValidateCartQuery.ValidateCart> {
  override fun map(responseReader: ResponseReader): ValidateCartQuery.ValidateCart =
      ValidateCartQuery.ValidateCart.invoke(responseReader)
}
