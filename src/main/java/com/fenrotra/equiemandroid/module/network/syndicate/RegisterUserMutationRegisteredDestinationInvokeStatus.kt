/*
 * Exposes Status.invoke as a Function1 object, so a RegisteredDestination's status can be read
 * through a function value.
 */
package com.fenrotra.equiemandroid.module.network.syndicate

import com.apollographql.apollo.api.internal.ResponseReader

internal object RegisterUserMutationRegisteredDestinationInvokeStatus : Function1<ResponseReader, RegisterUserMutation.Status> {
  override fun invoke(reader: ResponseReader): RegisterUserMutation.Status = RegisterUserMutation.Status.invoke(reader)
}
