/*
 * A singleton function object that wraps ForMeFeedQuery.AsPlainProductContentEdge.invoke, usable
 * wherever a (ResponseReader) -> AsPlainProductContentEdge function is expected.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object EdgeAsPlainProductContentEdgeReader : Function1<ResponseReader, ForMeFeedQuery.AsPlainProductContentEdge> {
  override fun invoke(reader: ResponseReader): ForMeFeedQuery.AsPlainProductContentEdge =
      ForMeFeedQuery.AsPlainProductContentEdge.invoke(reader)
}
