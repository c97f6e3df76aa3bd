/*
 * Writes a CuratedFeedQuery's variables into an InputFieldWriter: feedTypeId always goes out as a
 * UUID custom scalar, while productImageInput is written only when it is defined.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import java.io.IOException

/**
 * Marshals the input variables of a CuratedFeedQuery
 */
class CuratedFeedQueryVariablesMarshaller(
    private val query: CuratedFeedQuery
) : InputFieldMarshaller {
    @Throws(IOException::class)
    override fun marshal(writer: InputFieldWriter) {
        writer.writeCustom("feedTypeId", CustomType.UUID, query.feedTypeId)
        // An undefined input leaves the key out entirely; a defined but null value passes a null
        // marshaller to writeObject.
        if (query.productImageInput.defined) {
            writer.writeObject("productImageInput", query.productImageInput.value?.marshaller())
        }
    }
}
