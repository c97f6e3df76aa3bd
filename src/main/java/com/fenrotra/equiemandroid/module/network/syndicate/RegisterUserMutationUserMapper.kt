/*
 * Serves as the ResponseFieldMapper for User, delegating the whole read to User.invoke with the
 * reader it receives.
 */
package com.fenrotra.equiemandroid.module.network.syndicate

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class RegisterUserMutationUserMapper : ResponseFieldMapper<RegisterUserMutation.User> {
  override fun map(responseReader: ResponseReader): RegisterUserMutation.User = RegisterUserMutation.User.invoke(responseReader)
}
