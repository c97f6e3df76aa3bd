/*
 * Wraps ProfileQuery.Settings.invoke as an Apollo ResponseFieldMapper, returning the Settings that
 * parse builds from the reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

object SettingsMapper : ResponseFieldMapper<ProfileQuery.Settings> {
  override fun map(reader: ResponseReader): ProfileQuery.Settings = ProfileQuery.Settings.invoke(reader)
}
