/*
 * Apollo field mapper that passes its response reader to
 * BookableProductSessionsQuery.GroupedSession.invoke and returns the built object typed as Any?.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GroupedSessionMapper : ResponseFieldMapper<Any?> {
    override fun map(responseReader: ResponseReader): Any? {
        return BookableProductSessionsQuery.GroupedSession.invoke(responseReader)
    }
}
