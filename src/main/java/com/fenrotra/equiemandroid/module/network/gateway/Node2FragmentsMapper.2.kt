/*
 * Apollo field mapper for the fragments of a Node2 entry; map holds no state and leaves all
 * reading to Node2.Fragments.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Node2FragmentsMapper : ResponseFieldMapper<ForMeFeedQuery.Node2.Fragments> {
  override
    fun map(responseReader: ResponseReader): ForMeFeedQuery.Node2.Fragments = ForMeFeedQuery.Node2.Fragments.invoke(responseReader)
}
