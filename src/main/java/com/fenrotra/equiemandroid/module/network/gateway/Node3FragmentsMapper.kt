/*
 * Adapts CuratedFeedQuery.Node3.Fragments.invoke to Apollo's ResponseFieldMapper interface; map
 * only forwards the reader and returns whatever that call builds, keeping no state.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Node3FragmentsMapper : ResponseFieldMapper<CuratedFeedQuery.Node3.Fragments> {
  override fun map(responseReader: ResponseReader): CuratedFeedQuery.Node3.Fragments =
      CuratedFeedQuery.Node3.Fragments.invoke(responseReader)
}
