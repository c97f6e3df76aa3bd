/*
 * Exposes the LogInResponse fragment's invoke as a Function1 object, so the login fragment can be
 * read from a ResponseReader through a function value.
 */
package com.fenrotra.equiemandroid.module.network.syndicate

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.syndicate.fragment.LogInResponse

internal object RegisterUserMutationLoginFragmentsInvokeLogInResponse : Function1<ResponseReader, LogInResponse> {
  override fun invoke(reader: ResponseReader): LogInResponse = LogInResponse.invoke(reader)
}
