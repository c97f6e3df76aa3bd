/*
 * Serves as the ResponseFieldMapper for RegisterUserV2, passing the reader unchanged to
 * RegisterUserV2.invoke, where the actual reading happens.
 */
package com.fenrotra.equiemandroid.module.network.syndicate

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class RegisterUserMutationRegisterUserV2Mapper : ResponseFieldMapper<RegisterUserMutation.RegisterUserV2> {
  override fun map(responseReader: ResponseReader): RegisterUserMutation.RegisterUserV2 = RegisterUserMutation.RegisterUserV2.invoke(responseReader)
}
