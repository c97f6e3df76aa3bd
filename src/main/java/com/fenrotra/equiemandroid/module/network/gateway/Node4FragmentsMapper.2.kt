/*
 * Apollo field mapper for the fragments of a Node4 entry; map holds no state and leaves all
 * reading to Node4.Fragments.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Node4FragmentsMapper : ResponseFieldMapper<ForMeFeedQuery.Node4.Fragments> {
  override
    fun map(responseReader: ResponseReader): ForMeFeedQuery.Node4.Fragments = ForMeFeedQuery.Node4.Fragments.invoke(responseReader)
}
