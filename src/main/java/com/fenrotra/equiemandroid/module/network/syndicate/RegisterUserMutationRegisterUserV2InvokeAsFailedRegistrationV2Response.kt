/*
 * Exposes AsFailedRegistrationV2Response.invoke as a Function1 object, so the failed branch of
 * RegisterUserV2 can be read through a function value.
 */
package com.fenrotra.equiemandroid.module.network.syndicate

import com.apollographql.apollo.api.internal.ResponseReader

internal object RegisterUserMutationRegisterUserV2InvokeAsFailedRegistrationV2Response : Function1<ResponseReader, RegisterUserMutation.AsFailedRegistrationV2Response> {
  override fun invoke(reader: ResponseReader): RegisterUserMutation.AsFailedRegistrationV2Response = RegisterUserMutation.AsFailedRegistrationV2Response.invoke(reader)
}
