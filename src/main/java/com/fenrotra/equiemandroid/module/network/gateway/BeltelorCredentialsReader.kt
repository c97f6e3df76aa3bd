/*
 * Exposes the parse of ProfileQuery.Credentials as a function value, passing each ResponseReader
 * straight to Credentials.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object BeltelorCredentialsReader : Function1<ResponseReader, ProfileQuery.Credentials> {
  override fun invoke(reader: ResponseReader): ProfileQuery.Credentials = ProfileQuery.Credentials.invoke(reader)
}
