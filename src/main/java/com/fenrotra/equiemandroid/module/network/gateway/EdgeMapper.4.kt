/*
 * Reads ProfileQuery.Edge through Apollo's ResponseFieldMapper by delegating to Edge.invoke;
 * DestinationsV2EdgesWriter handles the writing direction.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

object EdgeMapper : ResponseFieldMapper<ProfileQuery.Edge> {
  override fun map(reader: ResponseReader): ProfileQuery.Edge = ProfileQuery.Edge.invoke(reader)
}
