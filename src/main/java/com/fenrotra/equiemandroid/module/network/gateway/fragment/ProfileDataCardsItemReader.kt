/*
 * Reads one element of the cards list. readObject opens the element as a nested object, and
 * ProfileDataCardsObjectReader turns it into a ProfileData.Card.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ProfileDataCardsItemReader : Function1<ResponseReader.ListItemReader, ProfileData.Card> {
  override fun invoke(reader: ResponseReader.ListItemReader): ProfileData.Card = reader.readObject {
    ProfileDataCardsObjectReader.invoke(it)
  }
}
