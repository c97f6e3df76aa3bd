/*
 * Builds a ProfileQuery.CurrentDestination from a ResponseReader and offers it as a function
 * value.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * As a stateless singleton, one shared instance can be passed wherever such a function is
 * expected.
 */
internal object CurrentDestinationReader : Function1<ResponseReader, ProfileQuery.CurrentDestination> {
  override fun invoke(reader: ResponseReader): ProfileQuery.CurrentDestination =
      ProfileQuery.CurrentDestination.invoke(reader)
}
