/*
 * Apollo field mapper for the fragments of a Node3 entry; map holds no state and leaves all
 * reading to Node3.Fragments.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Node3FragmentsMapper : ResponseFieldMapper<ForMeFeedQuery.Node3.Fragments> {
  override
    fun map(responseReader: ResponseReader): ForMeFeedQuery.Node3.Fragments = ForMeFeedQuery.Node3.Fragments.invoke(responseReader)
}
