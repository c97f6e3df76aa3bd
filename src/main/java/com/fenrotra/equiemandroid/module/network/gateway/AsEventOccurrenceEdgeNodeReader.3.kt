/*
 * Wraps the Node1 companion reader as a plain function object, usable wherever a
 * ResponseReader-to-Node1 function is expected; private, so visible only in this file.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

private object AsEventOccurrenceEdgeNodeReader : Function1<ResponseReader, NewsEventsFeedQuery.Node1?> {
  override fun invoke(reader: ResponseReader): NewsEventsFeedQuery.Node1? =
      NewsEventsFeedQuery.Node1.invoke(reader)
}
