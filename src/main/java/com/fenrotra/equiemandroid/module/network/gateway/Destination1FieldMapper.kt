/*
 * Apollo mapper for ProfileQuery.Destination1 whose map call passes the reader directly to
 * Destination1's invoke factory and returns its result.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Destination1FieldMapper : ResponseFieldMapper<ProfileQuery.Destination1> {
    override fun map(responseReader: ResponseReader): ProfileQuery.Destination1 = ProfileQuery.Destination1.invoke(responseReader)
}
