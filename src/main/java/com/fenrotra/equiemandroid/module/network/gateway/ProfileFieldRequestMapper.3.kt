/*
 * Exposes ValidateCartQuery.ProfileFieldRequest.invoke as a ResponseFieldMapper; it shares its
 * parsing with CartProfileFieldRequestReader, since both call the same invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ProfileFieldRequestMapper : ResponseFieldMapper<ValidateCartQuery.ProfileFieldRequest> {
  override fun map(responseReader: ResponseReader): ValidateCartQuery.ProfileFieldRequest =
      ValidateCartQuery.ProfileFieldRequest.invoke(responseReader)
}
