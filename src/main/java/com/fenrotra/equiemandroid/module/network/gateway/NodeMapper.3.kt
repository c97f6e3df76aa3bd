/*
 * Apollo field mapper that produces a ForMeFeedQuery.Node from a response reader by forwarding the
 * reader unchanged to Node.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class NodeMapper : ResponseFieldMapper<ForMeFeedQuery.Node> {
  override
    fun map(responseReader: ResponseReader): ForMeFeedQuery.Node = ForMeFeedQuery.Node.invoke(responseReader)
}
