/*
 * Function-value parse of ProfileQuery.Destination1, handing the ResponseReader to
 * Destination1.invoke and returning its result unchanged.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object NodeDestinationReader : Function1<ResponseReader, ProfileQuery.Destination1> {
  override fun invoke(reader: ResponseReader): ProfileQuery.Destination1 = ProfileQuery.Destination1.invoke(reader)
}
