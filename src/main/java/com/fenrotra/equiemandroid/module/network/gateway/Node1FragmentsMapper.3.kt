/*
 * Apollo field mapper for the fragments of a Node1 entry; map holds no state and leaves all
 * reading to Node1.Fragments.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Node1FragmentsMapper : ResponseFieldMapper<ForMeFeedQuery.Node1.Fragments> {
  override
    fun map(responseReader: ResponseReader): ForMeFeedQuery.Node1.Fragments = ForMeFeedQuery.Node1.Fragments.invoke(responseReader)
}
