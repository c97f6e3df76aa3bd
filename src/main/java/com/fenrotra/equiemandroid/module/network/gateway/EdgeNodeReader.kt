/*
 * Same Node parse as NodeMapper, offered as a Function1 value that hands the reader to
 * Node.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object EdgeNodeReader : Function1<ResponseReader, ProfileQuery.Node> {
  override fun invoke(reader: ResponseReader): ProfileQuery.Node = ProfileQuery.Node.invoke(reader)
}
