/*
 * ResponseFieldMapper for ProfileQuery.Store; shares its parse with SettingsStoreReader, so
 * changes to Store.invoke affect both.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

object StoreMapper : ResponseFieldMapper<ProfileQuery.Store> {
  override fun map(reader: ResponseReader): ProfileQuery.Store = ProfileQuery.Store.invoke(reader)
}
