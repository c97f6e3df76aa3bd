/*
 * Stateless reader function that produces a ProfileData.DefaultCard by passing the ResponseReader
 * straight to ProfileData.DefaultCard's invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ProfileDataDefaultCardReader : Function1<ResponseReader, ProfileData.DefaultCard> {
  override fun invoke(reader: ResponseReader): ProfileData.DefaultCard = ProfileData.DefaultCard.invoke(reader)
}
