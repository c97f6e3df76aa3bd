/*
 * A stateless function object that maps a ResponseReader to a Node by delegating to Node's invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object EdgeNodeReader : Function1<ResponseReader, ReOrderableProductsQuery.Node> {
  override fun invoke(reader: ResponseReader): ReOrderableProductsQuery.Node =
      ReOrderableProductsQuery.Node.invoke(reader)
}
