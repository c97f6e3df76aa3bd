/*
 * Maps the mutation's Data exactly as RegisterUserMutationDataMapper does, by handing the reader
 * to Data.invoke and returning its result.
 */
package com.fenrotra.equiemandroid.module.network.syndicate

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class RegisterUserMutationResponseFieldMapper : ResponseFieldMapper<RegisterUserMutation.Data> {
  override fun map(responseReader: ResponseReader): RegisterUserMutation.Data = RegisterUserMutation.Data.invoke(responseReader)
}
