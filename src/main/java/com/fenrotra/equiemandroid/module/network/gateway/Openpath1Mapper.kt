/*
 * ResponseFieldMapper for ProfileQuery.Openpath1; same parse as IntegrationsV2OpenpathReader, so
 * changes to Openpath1.invoke affect both.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

object Openpath1Mapper : ResponseFieldMapper<ProfileQuery.Openpath1> {
  override fun map(reader: ResponseReader): ProfileQuery.Openpath1 = ProfileQuery.Openpath1.invoke(reader)
}
