/*
 * Lets Apollo map a HomeUIWidgetsV2 field by handing the ResponseReader to
 * ProfileQuery.HomeUIWidgetsV2.invoke and returning its result unchanged.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

object HomeUIWidgetsV2Mapper : ResponseFieldMapper<ProfileQuery.HomeUIWidgetsV2> {
  override fun map(reader: ResponseReader): ProfileQuery.HomeUIWidgetsV2 = ProfileQuery.HomeUIWidgetsV2.invoke(reader)
}
