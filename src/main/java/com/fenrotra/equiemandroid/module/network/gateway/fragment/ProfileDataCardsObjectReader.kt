/*
 * Object reader that turns one nested card object into a ProfileData.Card.
 * ProfileDataCardsItemReader calls it for each list element.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ProfileDataCardsObjectReader : Function1<ResponseReader, ProfileData.Card> {
  override fun invoke(reader: ResponseReader): ProfileData.Card = ProfileData.Card.invoke(reader)
}
