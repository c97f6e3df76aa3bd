/*
 * Function object that delegates straight to the Node companion reader, turning a ResponseReader
 * into a possibly null Node.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

private object AsNewsEdgeNodeReader : Function1<ResponseReader, NewsEventsFeedQuery.Node?> {
  override fun invoke(reader: ResponseReader): NewsEventsFeedQuery.Node? =
      NewsEventsFeedQuery.Node.invoke(reader)
}
