/*
 * Apollo field mapper that produces a ForMeFeedQuery.Node1 from a response reader by forwarding
 * the reader unchanged to Node1.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Node1Mapper : ResponseFieldMapper<ForMeFeedQuery.Node1> {
  override
    fun map(responseReader: ResponseReader): ForMeFeedQuery.Node1 = ForMeFeedQuery.Node1.invoke(responseReader)
}
