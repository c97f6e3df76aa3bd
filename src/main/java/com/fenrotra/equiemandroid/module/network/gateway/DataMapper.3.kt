/*
 * Adapts Apollo's ResponseFieldMapper to the query's top-level Data type and hands the reader
 * straight to Data.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Unlike the edge mappers, the type argument here is non-null.
 */
class DataMapper : ResponseFieldMapper<ForMeFeedQuery.Data> {
  override fun map(responseReader: ResponseReader): ForMeFeedQuery.Data {
    return ForMeFeedQuery.Data.invoke(responseReader)
  }
}
