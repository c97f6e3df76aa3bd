/*
 * Writes a BookableProductSessionsQuery's variables as GraphQL input fields in a fixed order: uuid
 * with the UUID custom type, then startDate and endDate with the DATETIME custom type, so the
 * writer's registered scalar adapters turn each value into its wire form.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType

class BookableProductSessionsQueryMarshaller(private val query: BookableProductSessionsQuery) : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
        writer.writeCustom("uuid", CustomType.UUID, query.uuid)
        writer.writeCustom("startDate", CustomType.DATETIME, query.startDate)
        writer.writeCustom("endDate", CustomType.DATETIME, query.endDate)
    }
}
