/*
 * Apollo field mapper for the fragments of a Node entry; map holds no state and leaves all reading
 * to Node.Fragments.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class NodeFragmentsMapper : ResponseFieldMapper<ForMeFeedQuery.Node.Fragments> {
  override
    fun map(responseReader: ResponseReader): ForMeFeedQuery.Node.Fragments = ForMeFeedQuery.Node.Fragments.invoke(responseReader)
}
