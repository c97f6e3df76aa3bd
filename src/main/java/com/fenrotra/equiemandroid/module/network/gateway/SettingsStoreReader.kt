/*
 * Same Store parse as StoreMapper, offered as a Function1 value rather than a ResponseFieldMapper.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object SettingsStoreReader : Function1<ResponseReader, ProfileQuery.Store> {
  override fun invoke(reader: ResponseReader): ProfileQuery.Store = ProfileQuery.Store.invoke(reader)
}
