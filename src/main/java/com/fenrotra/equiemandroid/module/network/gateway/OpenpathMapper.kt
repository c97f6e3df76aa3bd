/*
 * ResponseFieldMapper for ProfileQuery.Openpath; same parse as IntegrationsOpenpathReader, so
 * changes to Openpath.invoke affect both.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

object OpenpathMapper : ResponseFieldMapper<ProfileQuery.Openpath> {
  override fun map(reader: ResponseReader): ProfileQuery.Openpath = ProfileQuery.Openpath.invoke(reader)
}
