/*
 * Serves as the ResponseFieldMapper for Login, delegating the whole read to Login.invoke with the
 * given reader.
 */
package com.fenrotra.equiemandroid.module.network.syndicate

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class RegisterUserMutationLoginMapper : ResponseFieldMapper<RegisterUserMutation.Login> {
  override fun map(responseReader: ResponseReader): RegisterUserMutation.Login = RegisterUserMutation.Login.invoke(responseReader)
}
