/*
 * Same Openpath1 parse as Openpath1Mapper, as a Function1 value; it yields Openpath1, not
 * Openpath.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object IntegrationsV2OpenpathReader : Function1<ResponseReader, ProfileQuery.Openpath1> {
  override fun invoke(reader: ResponseReader): ProfileQuery.Openpath1 = ProfileQuery.Openpath1.invoke(reader)
}
