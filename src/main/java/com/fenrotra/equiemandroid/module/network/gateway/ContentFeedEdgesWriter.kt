/*
 * Writes an edges list by serializing each Edge through its own marshaller as one list item.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseWriter

private object ContentFeedEdgesWriter : Function2<List<NewsEventsFeedQuery.Edge>?, ResponseWriter.ListItemWriter, Unit>
    {
  override fun invoke(list: List<NewsEventsFeedQuery.Edge>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items, and items are written in list order.
    list?.forEach { listItem -> listItemWriter.writeObject(listItem.marshaller()) }
  }
}
