/*
 * Function-value parse of ProfileQuery.Currency, handing the ResponseReader to Currency.invoke and
 * returning its result unchanged.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object TaxRegionCurrencyReader : Function1<ResponseReader, ProfileQuery.Currency> {
  override fun invoke(reader: ResponseReader): ProfileQuery.Currency = ProfileQuery.Currency.invoke(reader)
}
