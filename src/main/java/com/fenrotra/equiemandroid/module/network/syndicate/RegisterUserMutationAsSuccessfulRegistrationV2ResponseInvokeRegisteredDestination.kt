/*
 * Exposes RegisteredDestination.invoke as a Function1 object, so a reader-to-RegisteredDestination
 * conversion can be passed where a function is expected.
 */
package com.fenrotra.equiemandroid.module.network.syndicate

import com.apollographql.apollo.api.internal.ResponseReader

internal object RegisterUserMutationAsSuccessfulRegistrationV2ResponseInvokeRegisteredDestination : Function1<ResponseReader, RegisterUserMutation.RegisteredDestination> {
  override fun invoke(reader: ResponseReader): RegisterUserMutation.RegisteredDestination = RegisterUserMutation.RegisteredDestination.invoke(reader)
}
