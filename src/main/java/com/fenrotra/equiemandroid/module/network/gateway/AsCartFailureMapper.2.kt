/*
 * Adapts ValidateCartQuery.AsCartFailure parsing to Apollo's ResponseFieldMapper interface,
 * handing the ResponseReader straight to AsCartFailure.invoke and returning its result unchanged.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsCartFailureMapper : ResponseFieldMapper<ValidateCartQuery.AsCartFailure> {
  override fun map(responseReader: ResponseReader): ValidateCartQuery.AsCartFailure =
      ValidateCartQuery.AsCartFailure.invoke(responseReader)
}
