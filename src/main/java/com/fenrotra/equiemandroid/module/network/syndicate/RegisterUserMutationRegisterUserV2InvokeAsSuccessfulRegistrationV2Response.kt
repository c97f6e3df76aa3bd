/*
 * Exposes AsSuccessfulRegistrationV2Response.invoke as a Function1 object, so the successful
 * branch of RegisterUserV2 can be read from a reader through a function value.
 */
package com.fenrotra.equiemandroid.module.network.syndicate

import com.apollographql.apollo.api.internal.ResponseReader

internal object RegisterUserMutationRegisterUserV2InvokeAsSuccessfulRegistrationV2Response : Function1<ResponseReader, RegisterUserMutation.AsSuccessfulRegistrationV2Response> {
  override fun invoke(reader: ResponseReader): RegisterUserMutation.AsSuccessfulRegistrationV2Response = RegisterUserMutation.AsSuccessfulRegistrationV2Response.invoke(reader)
}
