/*
 * A singleton function object that wraps ForMeFeedQuery.Node3.invoke and can be passed as a
 * (ResponseReader) -> Node3 value.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsEventOccurrenceEdgeNodeReader : Function1<ResponseReader, ForMeFeedQuery.Node3> {
  override fun invoke(reader: ResponseReader): ForMeFeedQuery.Node3 = ForMeFeedQuery.Node3.invoke(reader)
}
