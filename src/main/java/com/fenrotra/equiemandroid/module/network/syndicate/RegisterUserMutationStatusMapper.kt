/*
 * Serves as the ResponseFieldMapper for Status, giving the reader unchanged to Status.invoke,
 * which reads the fields and builds the result.
 */
package com.fenrotra.equiemandroid.module.network.syndicate

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class RegisterUserMutationStatusMapper : ResponseFieldMapper<RegisterUserMutation.Status> {
  override fun map(responseReader: ResponseReader): RegisterUserMutation.Status = RegisterUserMutation.Status.invoke(responseReader)
}
