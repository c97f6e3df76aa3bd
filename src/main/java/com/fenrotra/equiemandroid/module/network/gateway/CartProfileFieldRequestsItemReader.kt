/*
 * Parses one element of a profile-field-requests list: readObject enters the nested object, then
 * CartProfileFieldRequestReader builds the ProfileFieldRequest from it.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object CartProfileFieldRequestsItemReader :
    (ResponseReader.ListItemReader) -> ValidateCartQuery.ProfileFieldRequest {
  override fun invoke(reader: ResponseReader.ListItemReader): ValidateCartQuery.ProfileFieldRequest {
    return reader.readObject(CartProfileFieldRequestReader)
  }
}
