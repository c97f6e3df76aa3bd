/*
 * Lets Apollo build a ProfileQuery.Currency by passing the reader unchanged to that type's invoke
 * factory; no parsing happens here.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class CurrencyFieldMapper : ResponseFieldMapper<ProfileQuery.Currency> {
    override fun map(responseReader: ResponseReader): ProfileQuery.Currency = ProfileQuery.Currency.invoke(responseReader)
}
