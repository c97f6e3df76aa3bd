/*
 * Apollo field mapper that produces a ForMeFeedQuery.Node3 from a response reader by forwarding
 * the reader unchanged to Node3.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Node3Mapper : ResponseFieldMapper<ForMeFeedQuery.Node3> {
  override
    fun map(responseReader: ResponseReader): ForMeFeedQuery.Node3 = ForMeFeedQuery.Node3.invoke(responseReader)
}
