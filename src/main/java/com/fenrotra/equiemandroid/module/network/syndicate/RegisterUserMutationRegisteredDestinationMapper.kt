/*
 * Serves as the ResponseFieldMapper for RegisteredDestination, delegating every field read to
 * RegisteredDestination.invoke with the same reader it receives.
 */
package com.fenrotra.equiemandroid.module.network.syndicate

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class RegisterUserMutationRegisteredDestinationMapper : ResponseFieldMapper<RegisterUserMutation.RegisteredDestination> {
  override fun map(responseReader: ResponseReader): RegisterUserMutation.RegisteredDestination = RegisterUserMutation.RegisteredDestination.invoke(responseReader)
}
