/*
 * Adapts Choice construction to Apollo's ResponseFieldMapper interface, forwarding each map call's
 * reader unchanged to Choice's invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ChoiceMapper : ResponseFieldMapper<ReOrderableProductsQuery.Choice> {
  override fun map(responseReader: ResponseReader): ReOrderableProductsQuery.Choice =
      ReOrderableProductsQuery.Choice.invoke(responseReader)
}
