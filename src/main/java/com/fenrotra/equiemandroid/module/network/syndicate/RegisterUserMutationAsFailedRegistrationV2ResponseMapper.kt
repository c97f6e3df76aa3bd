/*
 * Builds the failed-registration variant of the register-user result from a ResponseReader by
 * handing the reader straight to that type's own invoke.
 */
package com.fenrotra.equiemandroid.module.network.syndicate

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class RegisterUserMutationAsFailedRegistrationV2ResponseMapper : ResponseFieldMapper<RegisterUserMutation.AsFailedRegistrationV2Response> {
  override fun map(responseReader: ResponseReader): RegisterUserMutation.AsFailedRegistrationV2Response = RegisterUserMutation.AsFailedRegistrationV2Response.invoke(responseReader)
}
