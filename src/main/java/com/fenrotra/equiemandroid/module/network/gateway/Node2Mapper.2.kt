/*
 * Apollo field mapper that produces a ForMeFeedQuery.Node2 from a response reader by forwarding
 * the reader unchanged to Node2.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Node2Mapper : ResponseFieldMapper<ForMeFeedQuery.Node2> {
  override
    fun map(responseReader: ResponseReader): ForMeFeedQuery.Node2 = ForMeFeedQuery.Node2.invoke(responseReader)
}
