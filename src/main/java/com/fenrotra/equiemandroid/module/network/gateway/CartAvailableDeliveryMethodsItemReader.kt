/*
 * Reads one delivery-methods list element by opening it with readObject and parsing it with
 * CartAvailableDeliveryMethodReader, so list reads reuse the single-object path.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object CartAvailableDeliveryMethodsItemReader :
    (ResponseReader.ListItemReader) -> ValidateCartQuery.AvailableDeliveryMethod {
  override fun invoke(reader: ResponseReader.ListItemReader): ValidateCartQuery.AvailableDeliveryMethod {
    return reader.readObject(CartAvailableDeliveryMethodReader)
  }
}
