/*
 * Same Node parse as EdgeNodeReader, exposed through Apollo's ResponseFieldMapper interface
 * instead of a function value.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

object NodeMapper : ResponseFieldMapper<ProfileQuery.Node> {
  override fun map(reader: ResponseReader): ProfileQuery.Node = ProfileQuery.Node.invoke(reader)
}
