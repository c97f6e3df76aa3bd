/*
 * A singleton function object that wraps ForMeFeedQuery.Node.invoke, so it can be passed wherever
 * a (ResponseReader) -> Node function is expected.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsBookableProductContentEdgeNodeReader :
    Function1<ResponseReader, ForMeFeedQuery.Node> {
  override fun invoke(reader: ResponseReader): ForMeFeedQuery.Node = ForMeFeedQuery.Node.invoke(reader)
}
