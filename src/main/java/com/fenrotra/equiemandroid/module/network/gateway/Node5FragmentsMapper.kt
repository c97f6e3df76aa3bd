/*
 * Adapts CuratedFeedQuery.Node5.Fragments.invoke to Apollo's ResponseFieldMapper interface; map
 * only forwards the reader and returns whatever that call builds, keeping no state.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Node5FragmentsMapper : ResponseFieldMapper<CuratedFeedQuery.Node5.Fragments> {
  override fun map(responseReader: ResponseReader): CuratedFeedQuery.Node5.Fragments =
      CuratedFeedQuery.Node5.Fragments.invoke(responseReader)
}
