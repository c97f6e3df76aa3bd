/*
 * Function object that parses a ValidateCartQuery.Field_ from a ResponseReader, delegating to
 * Field_.invoke with no extra handling.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object ProfileFieldRequestFieldReader : (ResponseReader) -> ValidateCartQuery.Field_ {
  override fun invoke(reader: ResponseReader): ValidateCartQuery.Field_ {
    return ValidateCartQuery.Field_.invoke(reader)
  }
}
