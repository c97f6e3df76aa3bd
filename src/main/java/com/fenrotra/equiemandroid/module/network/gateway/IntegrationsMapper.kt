/*
 * Wraps ProfileQuery.Integrations.invoke as an Apollo ResponseFieldMapper, returning whatever
 * Integrations value that parse builds from the reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

object IntegrationsMapper : ResponseFieldMapper<ProfileQuery.Integrations> {
  override fun map(reader: ResponseReader): ProfileQuery.Integrations = ProfileQuery.Integrations.invoke(reader)
}
