/*
 * Exposes DestinationData.Category's invoke as a function object, so
 * BuildingInfoCategoryListReader can pass it to readObject.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object BuildingInfoCategoryReader : Function1<ResponseReader, DestinationData.Category> {
  override operator fun invoke(reader: ResponseReader): DestinationData.Category =
      DestinationData.Category.invoke(reader)
}
