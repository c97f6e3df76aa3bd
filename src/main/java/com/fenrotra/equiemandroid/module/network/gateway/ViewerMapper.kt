/*
 * Wraps ProfileQuery.Viewer.invoke as an Apollo ResponseFieldMapper, returning the Viewer that
 * parse builds from the reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

object ViewerMapper : ResponseFieldMapper<ProfileQuery.Viewer> {
  override fun map(reader: ResponseReader): ProfileQuery.Viewer = ProfileQuery.Viewer.invoke(reader)
}
