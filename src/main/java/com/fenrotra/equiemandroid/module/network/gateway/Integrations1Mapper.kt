/*
 * Wraps ProfileQuery.Integrations1.invoke as an Apollo ResponseFieldMapper, returning whatever
 * Integrations1 value that parse builds from the reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

object Integrations1Mapper : ResponseFieldMapper<ProfileQuery.Integrations1> {
  override fun map(reader: ResponseReader): ProfileQuery.Integrations1 = ProfileQuery.Integrations1.invoke(reader)
}
