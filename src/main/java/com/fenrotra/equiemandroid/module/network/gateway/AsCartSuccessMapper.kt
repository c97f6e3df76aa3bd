/*
 * Adapts ValidateCartQuery.AsCartSuccess parsing to Apollo's ResponseFieldMapper, so code that
 * expects a mapper object can reuse AsCartSuccess.invoke without extra logic.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsCartSuccessMapper : ResponseFieldMapper<ValidateCartQuery.AsCartSuccess> {
  override fun map(responseReader: ResponseReader): ValidateCartQuery.AsCartSuccess =
      ValidateCartQuery.AsCartSuccess.invoke(responseReader)
}
