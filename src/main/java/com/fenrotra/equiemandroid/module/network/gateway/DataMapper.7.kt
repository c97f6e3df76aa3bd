/*
 * ResponseFieldMapper for the query's Data, turning a response reader into Data by delegating to
 * Data.invoke and returning its result.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.TrendingFeedQuery.Data

class DataMapper : ResponseFieldMapper<Data> {
  override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
}
