/*
 * Reads one category list element as a nested object via BuildingInfoCategoryReader; a null
 * element makes the non-null assertion throw rather than return null.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object BuildingInfoCategoryListReader : Function1<ResponseReader.ListItemReader, DestinationData.Category> {
  override operator fun invoke(reader: ResponseReader.ListItemReader): DestinationData.Category = reader.readObject<DestinationData.Category> {
    BuildingInfoCategoryReader(it)
  }!!
}
