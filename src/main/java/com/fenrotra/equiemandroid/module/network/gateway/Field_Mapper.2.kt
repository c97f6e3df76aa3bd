/*
 * ResponseFieldMapper adapter for ValidateCartQuery.Field_, a type separate from Field_1; map
 * forwards the reader to Field_.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Field_Mapper : ResponseFieldMapper<ValidateCartQuery.Field_> {
  override fun map(responseReader: ResponseReader): ValidateCartQuery.Field_ =
      ValidateCartQuery.Field_.invoke(responseReader)
}
