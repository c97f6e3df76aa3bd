/*
 * Apollo field mapper that produces a ForMeFeedQuery.Node5 from a response reader by forwarding
 * the reader unchanged to Node5.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Node5Mapper : ResponseFieldMapper<ForMeFeedQuery.Node5> {
  override
    fun map(responseReader: ResponseReader): ForMeFeedQuery.Node5 = ForMeFeedQuery.Node5.invoke(responseReader)
}
