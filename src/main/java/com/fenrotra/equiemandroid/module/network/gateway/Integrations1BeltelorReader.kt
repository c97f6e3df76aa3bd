package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Same parse as BeltelorMapper, offered as a Function1 value instead.
 */
internal object Integrations1BeltelorReader : Function1<ResponseReader, ProfileQuery.Beltelor> {
  override fun invoke(reader: ResponseReader): ProfileQuery.Beltelor = ProfileQuery.Beltelor.invoke(reader)
}
