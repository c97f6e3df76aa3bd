/*
 * Adapts Mod construction to Apollo's ResponseFieldMapper interface; map forwards the reader
 * unchanged to Mod's invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ModMapper : ResponseFieldMapper<ReOrderableProductsQuery.Mod> {
  override fun map(responseReader: ResponseReader): ReOrderableProductsQuery.Mod =
      ReOrderableProductsQuery.Mod.invoke(responseReader)
}
