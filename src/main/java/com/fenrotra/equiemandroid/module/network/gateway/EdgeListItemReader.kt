/*
 * Reads one element of an edges list: each list item is read as an object, and EdgeReader parses
 * its fields.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object EdgeListItemReader : Function1<ResponseReader.ListItemReader,
    ForMeFeedQuery.Edge> {
  override fun invoke(reader: ResponseReader.ListItemReader): ForMeFeedQuery.Edge = reader.readObject(
      EdgeReader)
}
