/*
 * Wraps ProfileQuery.Status.invoke as an Apollo ResponseFieldMapper, returning the Status that
 * parse builds from the reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

object StatusMapper : ResponseFieldMapper<ProfileQuery.Status> {
  override fun map(reader: ResponseReader): ProfileQuery.Status = ProfileQuery.Status.invoke(reader)
}
