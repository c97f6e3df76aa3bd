/*
 * Builds the successful-registration variant of the register-user result from a ResponseReader,
 * leaving every field read and null check to that type's own invoke.
 */
package com.fenrotra.equiemandroid.module.network.syndicate

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class RegisterUserMutationAsSuccessfulRegistrationV2ResponseMapper : ResponseFieldMapper<RegisterUserMutation.AsSuccessfulRegistrationV2Response> {
  override fun map(responseReader: ResponseReader): RegisterUserMutation.AsSuccessfulRegistrationV2Response = RegisterUserMutation.AsSuccessfulRegistrationV2Response.invoke(responseReader)
}
