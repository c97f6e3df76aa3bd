/*
 * Wraps ProfileQuery.TaxRegion.invoke as an Apollo ResponseFieldMapper, returning the TaxRegion
 * that parse builds from the reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

object TaxRegionMapper : ResponseFieldMapper<ProfileQuery.TaxRegion> {
  override fun map(reader: ResponseReader): ProfileQuery.TaxRegion = ProfileQuery.TaxRegion.invoke(reader)
}
