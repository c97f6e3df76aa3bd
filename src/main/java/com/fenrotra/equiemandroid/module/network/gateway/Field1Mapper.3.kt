/*
 * ResponseFieldMapper adapter for ValidateCartQuery.Field_1; map hands the reader to
 * Field_1.invoke and returns the parsed object unchanged.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Field1Mapper : ResponseFieldMapper<ValidateCartQuery.Field_1> {
  override fun map(responseReader: ResponseReader): ValidateCartQuery.Field_1 =
      ValidateCartQuery.Field_1.invoke(responseReader)
}
