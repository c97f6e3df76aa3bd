/*
 * Writes each Edge into an Apollo list item writer as one object, in list order, using that edge's
 * own marshaller; a null list writes nothing.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseWriter
import com.fenrotra.equiemandroid.module.network.gateway.TrendingFeedQuery.Edge

internal object TrendingContentFeedMarshallerListWriter :
    Function2<List<Edge>?,
    ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<Edge>?, listItemWriter: ResponseWriter.ListItemWriter): Unit {
    list?.forEach { value ->
      listItemWriter.writeObject(value.marshaller())
    }
  }
}
