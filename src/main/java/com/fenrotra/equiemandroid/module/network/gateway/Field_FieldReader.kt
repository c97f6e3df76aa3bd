/*
 * Function object that parses a ValidateCartQuery.Field_1 from a ResponseReader by delegating to
 * Field_1.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object Field_FieldReader : (ResponseReader) -> ValidateCartQuery.Field_1 {
  override fun invoke(reader: ResponseReader): ValidateCartQuery.Field_1 {
    return ValidateCartQuery.Field_1.invoke(reader)
  }
}
