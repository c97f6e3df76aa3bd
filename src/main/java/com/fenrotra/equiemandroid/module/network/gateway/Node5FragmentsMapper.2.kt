/*
 * Apollo field mapper for the fragments of a Node5 entry; map holds no state and leaves all
 * reading to Node5.Fragments.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Node5FragmentsMapper : ResponseFieldMapper<ForMeFeedQuery.Node5.Fragments> {
  override
    fun map(responseReader: ResponseReader): ForMeFeedQuery.Node5.Fragments = ForMeFeedQuery.Node5.Fragments.invoke(responseReader)
}
