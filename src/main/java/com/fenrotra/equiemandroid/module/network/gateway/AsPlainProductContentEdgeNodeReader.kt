/*
 * A singleton function object that wraps ForMeFeedQuery.Node5.invoke and can be passed as a
 * (ResponseReader) -> Node5 value.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsPlainProductContentEdgeNodeReader : Function1<ResponseReader, ForMeFeedQuery.Node5> {
  override fun invoke(reader: ResponseReader): ForMeFeedQuery.Node5 = ForMeFeedQuery.Node5.invoke(reader)
}
