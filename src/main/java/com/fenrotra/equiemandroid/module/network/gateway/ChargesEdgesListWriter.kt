/*
 * Writes each edge of a nullable list through the edge's own marshaller.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseWriter

internal object ChargesEdgesListWriter : Function2<List<RetrySubscriptionChargeMutation.Edge?>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(t: List<RetrySubscriptionChargeMutation.Edge?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes nothing, while a null element still calls writeObject, with a null
    // marshaller, rather than being skipped.
    t?.forEach { listItemWriter.writeObject(it?.marshaller()) }
  }
}
