/*
 * Exposes User.invoke as a Function1 object, so reading a User can be passed around as a function
 * value.
 */
package com.fenrotra.equiemandroid.module.network.syndicate

import com.apollographql.apollo.api.internal.ResponseReader

internal object RegisterUserMutationAsSuccessfulRegistrationV2ResponseInvokeUser : Function1<ResponseReader, RegisterUserMutation.User> {
  override fun invoke(reader: ResponseReader): RegisterUserMutation.User = RegisterUserMutation.User.invoke(reader)
}
