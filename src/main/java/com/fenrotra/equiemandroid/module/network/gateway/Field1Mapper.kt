/*
 * Apollo field mapper that passes its response reader to
 * BookableProductSessionsQuery.Field_1.invoke and returns the built object typed as Any?.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Field1Mapper : ResponseFieldMapper<Any?> {
    override fun map(responseReader: ResponseReader): Any? {
        return BookableProductSessionsQuery.Field_1.invoke(responseReader)
    }
}
