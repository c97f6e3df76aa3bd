/*
 * Lets Apollo map a response field by passing its reader to
 * BookableProductSessionsQuery.AsBookableProduct.invoke, returning the built value typed as Any?.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsBookableProductMapper : ResponseFieldMapper<Any?> {
    override fun map(responseReader: ResponseReader): Any? {
        return BookableProductSessionsQuery.AsBookableProduct.invoke(responseReader)
    }
}
