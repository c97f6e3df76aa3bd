/*
 * A singleton function object that wraps ForMeFeedQuery.Node4.invoke, usable as a (ResponseReader)
 * -> Node4 value.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsNewsEdgeNodeReader : Function1<ResponseReader, ForMeFeedQuery.Node4> {
  override fun invoke(reader: ResponseReader): ForMeFeedQuery.Node4 = ForMeFeedQuery.Node4.invoke(reader)
}
