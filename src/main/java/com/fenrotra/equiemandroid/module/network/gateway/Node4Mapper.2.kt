/*
 * Apollo field mapper that produces a ForMeFeedQuery.Node4 from a response reader by forwarding
 * the reader unchanged to Node4.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Node4Mapper : ResponseFieldMapper<ForMeFeedQuery.Node4> {
  override
    fun map(responseReader: ResponseReader): ForMeFeedQuery.Node4 = ForMeFeedQuery.Node4.invoke(responseReader)
}
