/*
 * Offers reading a ProfileQuery.Integrations1 from a ResponseReader as a reusable function object.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Being an object, it keeps no state between reads.
 */
internal object Integrations1Reader : Function1<ResponseReader, ProfileQuery.Integrations1> {
  override fun invoke(reader: ResponseReader): ProfileQuery.Integrations1 =
      ProfileQuery.Integrations1.invoke(reader)
}
