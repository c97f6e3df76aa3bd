/*
 * Stateless reader function that builds a CardData by passing the ResponseReader unchanged to
 * CardData's invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ProfileDataCardFragmentsCardDataReader : Function1<ResponseReader, CardData> {
  override fun invoke(reader: ResponseReader): CardData = CardData.invoke(reader)
}
