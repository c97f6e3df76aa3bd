package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Same parse as Integrations1BeltelorReader; changes to Beltelor.invoke affect both.
 */
object BeltelorMapper : ResponseFieldMapper<ProfileQuery.Beltelor> {
  override fun map(reader: ResponseReader): ProfileQuery.Beltelor = ProfileQuery.Beltelor.invoke(reader)
}
