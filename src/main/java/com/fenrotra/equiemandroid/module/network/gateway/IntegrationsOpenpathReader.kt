/*
 * Same Openpath parse as OpenpathMapper, offered as a Function1 value that passes the reader to
 * Openpath.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object IntegrationsOpenpathReader : Function1<ResponseReader, ProfileQuery.Openpath> {
  override fun invoke(reader: ResponseReader): ProfileQuery.Openpath = ProfileQuery.Openpath.invoke(reader)
}
