/*
 * Exposes RegisterUserV2.invoke as a Function1 object, so the top-level mutation result can be
 * read through a function value.
 */
package com.fenrotra.equiemandroid.module.network.syndicate

import com.apollographql.apollo.api.internal.ResponseReader

internal object RegisterUserMutationDataInvokeRegisterUserV2 : Function1<ResponseReader, RegisterUserMutation.RegisterUserV2> {
  override fun invoke(reader: ResponseReader): RegisterUserMutation.RegisterUserV2 = RegisterUserMutation.RegisterUserV2.invoke(reader)
}
