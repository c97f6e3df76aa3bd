/*
 * Lets Apollo map a cart object through the ResponseFieldMapper interface; like
 * AsCartSuccessCartReader, it passes the reader to ValidateCartQuery.Cart.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class CartMapper : ResponseFieldMapper<ValidateCartQuery.Cart> {
  override fun map(responseReader: ResponseReader): ValidateCartQuery.Cart =
      ValidateCartQuery.Cart.invoke(responseReader)
}
