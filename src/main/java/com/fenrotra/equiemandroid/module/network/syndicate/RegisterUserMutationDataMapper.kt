/*
 * Serves as the Apollo ResponseFieldMapper for the mutation's Data, delegating all parsing to
 * Data.invoke with the same reader.
 */
package com.fenrotra.equiemandroid.module.network.syndicate

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class RegisterUserMutationDataMapper : ResponseFieldMapper<RegisterUserMutation.Data> {
  override fun map(responseReader: ResponseReader): RegisterUserMutation.Data = RegisterUserMutation.Data.invoke(responseReader)
}
