/*
 * Exposes Login.invoke as a Function1 object, so reading a Login can be passed around as a
 * function value.
 */
package com.fenrotra.equiemandroid.module.network.syndicate

import com.apollographql.apollo.api.internal.ResponseReader

internal object RegisterUserMutationAsSuccessfulRegistrationV2ResponseInvokeLogin : Function1<ResponseReader, RegisterUserMutation.Login> {
  override fun invoke(reader: ResponseReader): RegisterUserMutation.Login = RegisterUserMutation.Login.invoke(reader)
}
