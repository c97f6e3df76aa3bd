/*
 * Maps the top-level ValidateCartQuery.Data from a ResponseReader for Apollo, delegating entirely
 * to Data.invoke with no added handling.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataMapper : ResponseFieldMapper<ValidateCartQuery.Data> {
  override fun map(responseReader: ResponseReader): ValidateCartQuery.Data =
      ValidateCartQuery.Data.invoke(responseReader)
}
