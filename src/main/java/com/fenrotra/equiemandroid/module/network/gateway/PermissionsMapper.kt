/*
 * Wraps ProfileQuery.Permissions.invoke as an Apollo ResponseFieldMapper, returning whatever
 * Permissions value that parse builds from the reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

object PermissionsMapper : ResponseFieldMapper<ProfileQuery.Permissions> {
  override fun map(reader: ResponseReader): ProfileQuery.Permissions = ProfileQuery.Permissions.invoke(reader)
}
