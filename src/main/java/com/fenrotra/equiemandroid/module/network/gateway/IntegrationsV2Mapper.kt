/*
 * Wraps ProfileQuery.IntegrationsV2.invoke as an Apollo ResponseFieldMapper, returning whatever
 * IntegrationsV2 value that parse builds from the reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

object IntegrationsV2Mapper : ResponseFieldMapper<ProfileQuery.IntegrationsV2> {
  override fun map(reader: ResponseReader): ProfileQuery.IntegrationsV2 = ProfileQuery.IntegrationsV2.invoke(reader)
}
