/*
 * Function object that parses one profile field request from a ResponseReader; it only forwards to
 * ValidateCartQuery.ProfileFieldRequest.invoke and keeps no state.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object CartProfileFieldRequestReader :
    (ResponseReader) -> ValidateCartQuery.ProfileFieldRequest {
  override fun invoke(reader: ResponseReader): ValidateCartQuery.ProfileFieldRequest {
    return ValidateCartQuery.ProfileFieldRequest.invoke(reader)
  }
}
