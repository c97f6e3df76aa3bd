/*
 * Implements Apollo's ResponseFieldMapper for Field_1 and holds no state; each map call delegates
 * wholly to Field_1's invoke with the given reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.ValidateBookingQuery.Field_1

class Field1Mapper : ResponseFieldMapper<Field_1> {
    override fun map(responseReader: ResponseReader): Field_1 {
        return Field_1.invoke(responseReader)
    }
}
